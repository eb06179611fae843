#!/bin/sh
# Unpacks the AAR dependencies, puts their classes beside ours and makes every R with Debian's aapt.
set -e
T=target
rm -rf $T/aars $T/generated-sources/r; mkdir -p $T/aars $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S="-S src/main/res"; P=""
# The offline H5 package ships as assets/dist.zip, zipped from its source folder with dist/ first.
rm -rf $T/assets; mkdir -p $T/assets; (cd src/main/offline && jar cfM ../../../$T/assets/dist.zip dist)
for a in $T/aar-deps/*.aar; do
  d=$T/aars/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P="$P:$p"
done
# SmartRefreshLayout is built on the Support Library: its classes get AndroidX names, as Jetifier gives them.
python3 jetify.py $T/classes/com/scwang
aapt package -f -m -M src/main/AndroidManifest.xml $S -A $T/assets --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "com.solrenix.sdk:com.solrenix.official.baselib:com.solrenix.verify.login:com.sensetime.sample.common.idcard:com.sensetime.sample.common.motion$P"
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
echo "android_custom_package=com.solrenix.official.guarantee" >> $T/test-classes/com/android/tools/test_config.properties
