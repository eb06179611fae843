/*
 * Computes MD5 fingerprints of signing certificates as uppercase hex pairs joined by colons.
 * getAppSignatureMd5 reads this app's first signature through PackageManager. getApkCertificateMd5
 * reads the certificates of an APK file's AndroidManifest.xml entry. Both go through digest, then
 * toHex, then the colon regex. Failures end as an empty string, except a failure to open the APK,
 * which is rethrown unchanged.
 */
package com.solrenix.official.baselib.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.solrenix.official.baselib.ext.util.ViewKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class SignatureUtil {
  public static final SignatureUtil INSTANCE = new SignatureUtil();

  private static final char[] hexChars =
      new char[]{
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
      };

  private SignatureUtil() {
  }

  /**
   * Returns "" for null or empty input, so a failed digest becomes an empty fingerprint.
   */
  private final String toHex(byte[] bytes) {
    if (bytes == null) {
      return "";
    }
    int length = bytes.length;
    String result;
    if (length <= 0) {
      result = "";
    } else {
      // Two chars per byte: a 16-byte MD5 gives 32 chars.
      char[] hex = new char[length << 1];
      int index = 0;

      for (byte b : bytes) {
        // Masking with 15 drops the sign bits that >> spreads. Example: byte -85 gives -85 >> 4 =
        // -6 and -6 & 15 = 10, so 'A'; then -85 & 15 = 11, so 'B', making "AB".
        hex[index++] = hexChars[b >> 4 & 15];
        hex[index++] = hexChars[(byte) (b & 15)];
      }

      result = new String(hex);
    }

    return result;
  }

  /**
   * Returns null for null or empty input, or when the algorithm is unavailable; callers pass that
   * to toHex, which turns it into "".
   */
  private final byte[] digest(byte[] bytes, String type) {
    byte[] digest = null;
    boolean empty;
    if (bytes != null) {
      if (bytes.length == 0) {
        empty = true;
      } else {
        empty = false;
      }
      if (!empty) {
        try {
          MessageDigest messageDigest = MessageDigest.getInstance(type);
          messageDigest.update(bytes);
          digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
        }
      }
    }
    return digest;
  }

  /**
   * Returns null for an empty name, a missing context, an unknown package or any other exception,
   * which is printed.
   */
  private final Signature[] getPackageSignatures(String pkg) {

    if (pkg.length() == 0) {
      return null;
    }
    Signature[] signatures = null;
    try {
      PackageInfo info = null;
      Context context = ViewKt.getAppContext();
      PackageManager packageManager = null;
      if (context != null) {
        packageManager = context.getPackageManager();
      }
      if (packageManager != null) {
        info = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
      }
      if (info != null) {
        signatures = info.signatures;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return signatures;
  }

  private final Certificate[] readCertificates(JarFile jar, JarEntry entry, byte[] readBuffer) {

    Certificate[] certificates;
    try {
      InputStream inputStream = jar.getInputStream(entry);
      // 条目须完整读出后才能取得证书
      while (inputStream.read(readBuffer, 0, readBuffer.length) != -1) {
        ;
      }
      inputStream.close();
      // Read after the stream is drained, as the existing comment requires; an IOException while
      // reading gives null.
      certificates = entry != null ? entry.getCertificates() : null;
    } catch (IOException e) {
      certificates = null;
    }
    return certificates;
  }


  /**
   * Only the first signature is fingerprinted; any further signatures are ignored.
   */
  public final String getAppSignatureMd5() {
    Context context = ViewKt.getAppContext();
    String result = "";

    String pkg;

    if (context == null || (pkg = context.getPackageName()) == null) {
      pkg = "";
    }
    if (pkg.length() == 0) {
      return "";
    }
    Signature[] signatures = getPackageSignatures(pkg);
    if (signatures == null) {
      result = "";
    }else if (signatures.length == 0) {
      result = "";
    }
    else {
      byte[] digests = digest(signatures[0].toByteArray(), "MD5");
      String hex = toHex(digests);

      // The lookbehind prefixes every pair that follows another pair with a colon. Example:
      // "ABCDEF" becomes "AB:CD:EF"; a 32-char MD5 gives 16 pairs and 15 colons.
      result = new Regex("(?<=[0-9A-F]{2})[0-9A-F]{2}").replace(hex, ":$0");
    }
    return result;
  }

  public final String getApkCertificateMd5(File file) {
    try {
      Intrinsics.checkNotNullParameter(file, "file");
      List digestList = new ArrayList();
      JarFile jar = new JarFile(file);
      try {

        // One 8192-byte buffer serves as scratch space for draining the manifest entry.
        Certificate[] certs =
            this.readCertificates(jar, jar.getJarEntry("AndroidManifest.xml"),
                new byte[8192]);
        if (certs != null) {

          for (Certificate cert : certs) {
            byte[] digests;
            String hex;

            digests = digest(cert.getEncoded(), "MD5");
            hex = toHex(digests);
            digestList.add(new Regex("(?<=[0-9A-F]{2})[0-9A-F]{2}").replace(hex, ":$0"));
          }
        }
      } catch (Exception e) {
        ;
      }
      // Only the first certificate's fingerprint is returned; an empty list gives "".
      String first = (String) CollectionsKt.getOrNull(digestList, 0);
      if (first == null) {
        first = "";
      }

      return first;
    } catch (Throwable thrown) {
      // Only failures outside the inner try reach here, such as a null file or an unreadable JAR,
      // and they propagate as thrown.
      throw sneakyThrow(thrown);
    }
  }

  // 不声明受检异常而原样抛出
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
