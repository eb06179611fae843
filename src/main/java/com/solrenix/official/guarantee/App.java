/*
 * Application entry point. It installs MultiDex while the base context attaches, then in onCreate
 * publishes itself to ContextProvider and configures the SDK, which is released when the process
 * terminates.
 */
package com.solrenix.official.guarantee;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.solrenix.official.baselib.app.context.ContextProvider;
import com.solrenix.sdk.SdkConfig;
import com.solrenix.sdk.SdkCore;

public final class App extends Application {

  private void initSdk() {
    // init runs the SDK setup steps and returns the shared config, so markReady must stay last,
    // because SdkConfig.get throws until it is called.
    SdkConfig sdkConfig = SdkCore.getInstance().init(this, false);

    // ----------- sdk--------------------------------------------
    sdkConfig.setNormalStoreChannel("APK_CH_002_YINGYONGBAO");
    sdkConfig.setSdkVersion("1.0.0");
    sdkConfig.setTerminalType("app");
    // ----------- sdk end--------------------------------------------

    sdkConfig.setEnv("PRD");
    sdkConfig.setWebEnv("PRD");
    sdkConfig.setLocalEnv("Y");
    sdkConfig.markReady();
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override public void onCreate() {
    super.onCreate();
    ContextProvider.Companion.setContext(this);
    initSdk();
  }

  @Override public void onTerminate() {
    super.onTerminate();

    SdkCore.getInstance().release();
  }
}
