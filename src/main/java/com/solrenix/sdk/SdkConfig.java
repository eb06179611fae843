/*
 * Process-wide settings store: one static map holds the values, reached through a lazily built
 * singleton. Setters chain and write into the map, and the three environment setters persist their
 * first value to local storage and afterwards reuse the stored one. Reads go through get, which
 * fails until markReady has been called and fails on any missing key.
 */
package com.solrenix.sdk;

import android.os.Handler;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.LocalStorage;

import java.util.HashMap;

public final class SdkConfig {
  private static final HashMap<Object, Object> configMap = new HashMap<>();

  /**
   * new Handler() binds to the looper of the thread that first loads this class; in the shown
   * startup that is SdkCore.init, called from Application.onCreate on the main thread.
   */
  private static final Handler mainHandler = new Handler();

  private SdkConfig() {
    // Seeding CONFIG_READY keeps the unboxing in checkReady from hitting null.
    configMap.put(ConfigKeys.CONFIG_READY, false);
    configMap.put(ConfigKeys.GLOBAL_HANDLER, mainHandler);
  }

  public static SdkConfig getInstance() {
    return Holder.instance;
  }

  private void checkReady() {
    if (!(Boolean) configMap.get(ConfigKeys.CONFIG_READY)) {
      throw new RuntimeException("请检查配置文件是否配置完成");
    }
  }

  public final SdkConfig setNormalStoreChannel(String normalStoreChannel) {
    configMap.put(ConfigKeys.NORMAL_STORE_CHANNEL, normalStoreChannel);
    return this;
  }

  public final <T> T get(Object key) {
    checkReady();
    // A missing key throws a NullPointerException that names the key, so callers never get null
    // back.
    if (configMap.get(key) == null) throw new NullPointerException(key.toString() + " IS NULL");
    //noinspection unchecked
    return (T) configMap.get(key);
  }

  public final void markReady() {
    configMap.put(ConfigKeys.CONFIG_READY, true);
  }

  public final SdkConfig setEnv(String env) {
    // A non-blank stored value wins over the argument: if the first run passes PRD, later runs
    // keep PRD even when another value is passed.
    String localEnvStore =
        LocalStorage.getInstance().getString("store_native", "key_sp_env");
    if (CommonUtils.isBlank(localEnvStore)) {
      configMap.put(ConfigKeys.ENV, env);
      LocalStorage.getInstance().putValue("store_native", "key_sp_env", env);
    } else {
      configMap.put(ConfigKeys.ENV, localEnvStore);
    }

    return this;
  }

  public final HashMap<Object, Object> getConfigMap() {
    return configMap;
  }

  public final SdkConfig setLocalEnv(String env) {
    String localEnvStore =
        LocalStorage.getInstance().getString("store_native", "key_sp_local_env");
    if (CommonUtils.isBlank(localEnvStore)) {
      configMap.put(ConfigKeys.LOCAL_ENV, env);
      LocalStorage.getInstance().putValue("store_native", "key_sp_local_env", env);
    } else {
      configMap.put(ConfigKeys.LOCAL_ENV, localEnvStore);
    }

    return this;
  }

  public final SdkConfig setSdkVersion(String sdkVersion) {
    configMap.put(ConfigKeys.SDK_VERSION, sdkVersion);
    return this;
  }

  public final SdkConfig setTerminalType(String terminalType) {
    configMap.put(ConfigKeys.TERMINAL_TYPE, terminalType);
    return this;
  }

  public final SdkConfig setWebEnv(String webEnv) {
    String localEnvStore =
        LocalStorage.getInstance().getString("store_native", "key_sp_web_env");
    if (CommonUtils.isBlank(localEnvStore)) {
      configMap.put(ConfigKeys.WEB_ENV, webEnv);
      LocalStorage.getInstance().putValue("store_native", "key_sp_web_env", webEnv);
    } else {
      configMap.put(ConfigKeys.WEB_ENV, localEnvStore);
    }

    return this;
  }

  private static class Holder {
    private static final SdkConfig instance = new SdkConfig();
  }
}
