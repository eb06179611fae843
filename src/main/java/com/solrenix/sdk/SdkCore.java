/*
 * Central SDK entry point, built as a holder-based singleton. init stores the application in the
 * shared config and sizes the cache. It then runs crash handling, storage, permissions, lifecycle
 * tracking, the web module, logging and a third-party opener in a fixed order, and finally
 * initializes the verification manager. Static getters read SdkConfig, so they throw until
 * markReady has been called. The gateway, root and web URLs are resolved from the environment on
 * first request and then cached in static fields.
 */
package com.solrenix.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.official.bc.TaoBaoOpener;
import com.solrenix.sdk.base.lifecycle.ActivityCallbacks;
import com.solrenix.sdk.common.activity.InitTimer;
import com.solrenix.sdk.drawable.DensityUtils;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.SettingsReader;
import com.solrenix.sdk.crash.CrashHandler;
import com.solrenix.sdk.web.WebModule;
import com.solrenix.sdk.website.js.helper.permission.PermissionHelper;
import com.solrenix.verify.login.VerificationAuthManager;

import java.util.HashMap;

public final class SdkCore {
  /**
   * A blank value means not yet resolved; the getters fill these lazily.
   */
  private static String gatewayUrl = "";
  private static String rootUrl = "";
  private static String webUrl = "";

  private static int cacheLimit;

  private Application application;

  private ActivityCallbacks lifecycleWatcher;

  /**
   * Created by init, so getSetting and putSetting need init to have run first.
   */
  private static HashMap<String, String> settings;

  private SdkCore() {

  }

  public static Application getApplication() {
    return getConfig(ConfigKeys.APPLICATION_CONTEXT);
  }

  public static <T> T getConfig(Object key) {
    return getConfigManager().get(key);
  }

  /**
   * Posts onto the handler stored in SdkConfig, so it works only after markReady.
   */
  public static void postDelayed(long delayMilliSeconds, Runnable runnable) {
    getMainHandler().postDelayed(runnable, delayMilliSeconds);
  }

  private void initTaoBaoOpener(Application application) {

    // Both callbacks only log whether initialization succeeded.
    TaoBaoOpener.INSTANCE.init(application, () -> {
      Logger.log("百川初始化成功");
      return null;
    }, (code, msg) -> {
      Logger.log("百川初始化失败");
      return null;
    });
  }

  private void initCrashHandler(boolean release) {
    // A handler is registered only when release is false, and it logs the throwable and thread
    // name on the main looper.
    if (!release) CrashHandler.register((thread, throwable) -> new Handler(Looper.getMainLooper()).post(() -> {
      try {
        Logger.log(
            "抛出了异常: " + "throwable:  " + throwable + "\n异常线程: thread: " + thread.getName());
      } catch (Exception ignored) {
      }
    }));
  }

  public static String getRootUrl() {
    // Resolving on a blank value means the first call does the lookup and later calls reuse the
    // field.
    if (CommonUtils.isBlank(rootUrl)) resolveUrls();

    return rootUrl;
  }

  private void initStorage(Application application) {
    LocalStorage.getInstance().init(application);
  }

  private void initAll(Application application, boolean release) {
    initCrashHandler(release);
    initStorage(application);
    initPermissions();
    registerLifecycle(application);
    initReserved(application);
    initWebModule(application);
    setLogEnabled(release);
    initTaoBaoOpener(application);
  }

  private void setLogEnabled(boolean release) {
    Logger.setEnabled(!release);
  }

  public static String getGatewayUrl() {
    if (CommonUtils.isBlank(gatewayUrl)) resolveUrls();

    return gatewayUrl;
  }

  private void initCache(Application application) {
    int cache = SettingsReader.getCacheDp();
    // A positive dp setting is converted to pixels, while zero or less falls back to 20, so a
    // setting of 0 gives a limit of 20.
    cacheLimit = cache > 0 ? DensityUtils.dp2px(application, cache) : 20;
  }

  public static Handler getMainHandler() {
    return getConfig(ConfigKeys.GLOBAL_HANDLER);
  }

  /**
   * The holder class defers creating the instance until the first call.
   */
  public static SdkCore getInstance() {
    return Holder.instance;
  }

  private static SdkConfig getConfigManager() {
    return SdkConfig.getInstance();
  }

  private static void resolveUrls() {
    // Upper-casing lets a stored value such as st match ST, and any unmatched value, like PRD,
    // uses the production addresses.
    String env = ((String) getConfig(ConfigKeys.ENV)).toUpperCase();

    switch (env) {
      case "DEV":
        gatewayUrl="http://loan-dev-lps-web.loanapp-test.example/lps-web/api/gateway.do";
        rootUrl="http://dev-verge.loanapp-test.example/";
        break;

      case "ST":
        gatewayUrl="http://loan-st-lps-web.loanapp-test.example/lps-web/api/gateway.do";
        rootUrl="http://dev-verge.loanapp-test.example/";
        break;

      case "PRD":
      default:
        gatewayUrl="https://gapp.loanapp.example/lps-web/api/gateway.do";
        rootUrl="https://gapp.loanapp.example/";
        break;
    }
  }

  private void initPermissions() {
    PermissionHelper.getInstance().init();
  }

  private void initReserved(Application application) {
  }

  private static void resolveWebUrl() {
    // Same rule as resolveUrls but keyed on WEB_ENV, with an extra ZYY case.
    String env = ((String) getConfig(ConfigKeys.WEB_ENV)).toUpperCase();

    switch (env) {
      case "DEV":
        webUrl = "http://dev-h5-portal.loanapp-test.example/#/";
        break;

      case "ST":
        webUrl = "http://st-h5-portal.loanapp-test.example/#/";
        break;
      case "ZYY":
        webUrl = "http://172.16.11.15:8080/#/";
        break;
      case "PRD":
      default:
        webUrl = "https://gh5.loanapp.example/#/";
        break;
    }
  }

  public static String getWebUrl() {
    if (CommonUtils.isBlank(webUrl)) resolveWebUrl();

    return webUrl;
  }

  private void registerLifecycle(Application application) {
    // Kept in a field so release can unregister the same instance.
    lifecycleWatcher = new ActivityLifecycleWatcher(this);
    application.registerActivityLifecycleCallbacks(lifecycleWatcher);
  }

  public static String getNormalStoreChannel() {
    return getConfig(ConfigKeys.NORMAL_STORE_CHANNEL);
  }

  private void initWebModule(Application application) {
    WebModule.getInstance().init(application);
  }

  public static String getTerminalType() {
    return getConfig(ConfigKeys.TERMINAL_TYPE);
  }

  public SdkConfig init(Application application, boolean releaseVersion) {
    this.application = application;
    SdkConfig config = getConfigManager();
    // Each init call replaces the settings map, discarding earlier entries.
    settings = new HashMap<>();

    initCache(application);
    // Written into the map directly because the config is not yet ready and has no setter for this
    // key.
    config.getConfigMap().put(ConfigKeys.APPLICATION_CONTEXT, application);

    // The timer brackets only initAll, so the verification setup after it is not timed.
    InitTimer.INSTANCE.begin(application);
    initAll(application, releaseVersion);
    InitTimer.INSTANCE.end(application);

    VerificationAuthManager.getInstance().initSdks(application, releaseVersion);
    return config;
  }

  public String getSetting(String key) {
    // Absent keys yield an empty string instead of null.
    if (!settings.containsKey(key)) return "";

    return getSettings().get(key);
  }

  public void putSetting(String key, String value) {
    getSettings().put(key, value);
  }

  public HashMap<String, String> getSettings() {
    return settings;
  }

  public int getCacheLimit() {
    return cacheLimit;
  }

  public void release() {
    // These guards cover release being called before init, when neither field is set.
    if (application != null && lifecycleWatcher != null)
      application.unregisterActivityLifecycleCallbacks(lifecycleWatcher);

    CrashHandler.unregister();
  }

  private static class Holder {
    private static final SdkCore instance = new SdkCore();
  }
}
