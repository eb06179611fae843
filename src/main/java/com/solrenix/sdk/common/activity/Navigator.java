/*
 * Starts SDK screens. A shared map of extras is copied into an Intent for the target Activity
 * class, the activity is started, and the back transition is applied to the caller. openHome and
 * openWeb build the page URL from the offline package environment and pass it to HomeAct or WebAct
 * under the key "activity_intent_url_key". startIntent launches from the application context
 * instead. Callers chain getInstance().putExtra(...).start(...), so every extra must be put before
 * start or startForResult builds the intent.
 */
package com.solrenix.sdk.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.codec.UrlUtils;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.offline.OfflinePackageManager;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.ui.activity.ResultActivity;
import com.solrenix.sdk.ui.activity.WebAct;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Navigator {
    private static Navigator instance;

    /**
     * Static and shared by every caller. It is cleared only when the singleton is first created,
     * so each intent built later carries every key put so far, and a later put with the same key
     * replaces the earlier value.
     */
    private static Map<String, Object> extras = new HashMap<>();

    /**
     * Each entry is copied with the putExtra overload that matches its runtime type; values that
     * match none of the checked types are left out.
     */
    private Intent buildIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();

            if (value instanceof String) {
                intent.putExtra(entry.getKey(), value.toString());
            }
            if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            }
            if (value instanceof Double) {
                intent.putExtra(entry.getKey(), (Double) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            }
            if (value instanceof Long) {
                intent.putExtra(entry.getKey(), (Long) value);
            }
            if (value instanceof Bundle) {
                intent.putExtra(entry.getKey(), (Bundle) value);
            }
            if (value instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }

        return intent;
    }

    /**
     * Returns the same Intent with the flag added, or null for a null intent, so calls can be
     * chained without a prior check.
     */
    public static Intent withNewTask(Intent intent, boolean isNewTask) {
        if (intent == null) {
            return null;
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public synchronized static Navigator getInstance() {
        if (null == instance) {
            instance = new Navigator();
            extras.clear();
        }
        return instance;
    }

    public static boolean openHome(Activity activity) {
        String urlBase = OfflinePackageManager.getInstance().getEnvironment();
        try {
            if (CommonUtils.isBlank(urlBase)) {
                return false;
            }
            // "?ns=1" is appended to the environment base as it stands; a blank base has already
            // returned false before any screen starts.
            final String url = urlBase + "?ns=1";
            Logger.log("加载首页的Url", url);
            Navigator.getInstance().putExtra("activity_intent_url_key", url).start(activity, HomeAct.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean openWeb(Activity activity, String url) {
        try {
            if (CommonUtils.isBlank(url)) {
                return false;
            }
            // A value that UrlUtils does not accept as a URL is treated as a path and joined
            // straight onto the environment base, with no separator added.
            if (!UrlUtils.isUrl(url)) {
                String urlBase = OfflinePackageManager.getInstance().getEnvironment();
                url = urlBase + url;
            }
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).keepScreenOn();
            }
            Logger.log("加载Web的Url", url);
            Navigator.getInstance().putExtra("activity_intent_url_key", url).start(activity, WebAct.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean startIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // Starting an activity from the Application context rather than from an Activity
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is always forced on here.
            SdkCore.getApplication().startActivity(withNewTask(intent, true));
        } catch (Exception e) {
            Logger.error("startActivity");
            return false;
        }
        return true;
    }

    public static boolean showResult(ResultCallback callback) {
        return ResultActivity.launch(callback);
    }

    public Navigator putExtra(String key, String value) {
        extras.put(key, value);
        // Returns the static instance, so the chain carries on with the singleton that getInstance
        // created.
        return instance;
    }

    public void start(Activity activity, Class<?> cls) {
        activity.startActivity(buildIntent(activity, cls));
        // The transition is applied after startActivity so that it covers the switch to the new
        // screen.
        CommonUtils.applyBackTransition(activity);
    }

    /**
     * 开始请求
     *
     * @param activity    The activity that will receive the result
     * @param cls         The activity class to start
     * @param requestCode The identifier for this request
     */
    public void startForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls), requestCode);
        CommonUtils.applyBackTransition(activity);
    }

    /**
     * The callback to activity
     */
    public interface ResultCallback {
        boolean interceptBack(Activity activity);

        void onResult(boolean isSuccess, int resultCode, Intent intent);
    }
}
