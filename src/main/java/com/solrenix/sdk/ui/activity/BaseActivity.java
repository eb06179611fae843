/*
 * Base activity for the SDK's screens, with a fixed start-up sequence in onCreate. It sets the
 * layout, runs the subclass's initData, fires an asynchronous config request, keeps the screen on,
 * and registers with the event dispatcher when the class passes the annotation check. Only then
 * does it run initView and initListener. When the config reply has flag "S" and a non-blank
 * data.version, the market upgrade flow opens on the UI thread. The class also keeps
 * destroyed/resumed flags and one lazily created loading dialog, passes network callbacks to
 * overridable hooks, and forwards activity results to the image picker.
 */
package com.solrenix.sdk.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solrenix.official.baselib.upgrade.UpgradeHelper;
import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.bus.EventDispatcher;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.core.file.RequestParams;
import com.solrenix.sdk.image.ImagePicker;
import com.solrenix.sdk.common.util.AnnotationUtil;
import com.solrenix.sdk.common.util.EventHelper;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.ScreenUtils;
import com.solrenix.sdk.dialog.loading.LoadingDialog;
import com.solrenix.sdk.dialog2.DialogUtils;
import com.solrenix.sdk.listener.NetworkCallback;
import com.solrenix.sdk.network.type.NetType;

import kotlin.text.Charsets;
import httpkit.client.core.api.HttpClient;
import httpkit.client.core.api.request.HttpCallback;
import httpkit.client.core.api.request.HttpFailure;

import org.json.JSONObject;

/**
 * Network callbacks from NetworkCallback are routed to onNoNetwork and onNetTypeChanged, so
 * subclasses override those hooks rather than the interface methods.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * Set to true in onDestroy before super.onDestroy runs; nothing here resets it.
     */
    protected boolean destroyed;
    /**
     * Set on resume; nothing in this class sets it back to false, so it stays true after the first
     * onResume.
     */
    protected boolean resumed;
    /**
     * Created by the first showLoading call and then reused for every later show and hide.
     */
    protected LoadingDialog loadingDialog = null;

    /**
     * Passed to setContentView before any init hook, so views are already inflated when initData
     * runs.
     */
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initView();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image picker after super, whatever the request code; the picker
        // decides whether it is its own.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must come first because subclasses look up views in initData. initView and
        // initListener run last, after the event bus registration.
        setContentView(getLayoutId());
        initData();
        // Only posts the request and returns; handleUpdate runs later from the HTTP callback.
        requestConfig();
        keepScreenOn();
        registerEventBus();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same annotation check used to register, before super.onDestroy and
        // before the destroyed flag is set.
        unregisterEventBus();
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API level 26 exactly, when ScreenUtils.shouldKeepOrientation says so, the orientation
        // request is dropped instead of being passed to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ScreenUtils.shouldKeepOrientation(this)) {
            //8.0 系统上此时不切换横竖屏
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    protected void onNetTypeChanged(NetType netType) {
        // The default hook only logs; web subclasses override it to notify the page.
        Logger.error("MainActivity >>> " + netType.name());
    }

    protected void onNoNetwork() {
        Logger.error("MainActivity >>> 没有网络连接");
    }

    /**
     * loading startLoading
     *
     * @param message
     */
    public void showLoading(String message) {
        // The message is only used when the dialog is first created; later calls with a different
        // message keep the first dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(message);
        }
        // Shows only while the activity is not finishing and the dialog is not already up, so
        // repeated calls do not stack dialogs.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * loading 结束。会取消dialog
     */
    public void hideLoading() {
        // Dismisses only a dialog that is showing; calling it when nothing is shown does nothing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 处理默认配置返回的版本信息
     */
    private void handleUpdate(final String result) {
        // The reply is handled in steps: blank text, a flag other than "S", missing data and a
        // blank version each log and stop. For example, {"flag":"S","data":{"version":"2.1"}}
        // opens the market flow with "2.1".
        Logger.debug("handleUpdate:>>>>>" + result);
        if (CommonUtils.isBlank(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.optString("flag");
            if (CommonUtils.isBlank(flag) || !flag.equals("S")) {
                Logger.error("request config data flag is F");
                return;
            }
            JSONObject data = jsonObject.optJSONObject("data");

            final String version;
            if (data != null) {
                version = data.optString("version");
                if (!CommonUtils.isBlank(version)) {
                    // Posted with runOnUiThread so the upgrade UI opens on the main thread
                    // whatever thread the HTTP callback runs on.
                    runOnUiThread(() -> UpgradeHelper.INSTANCE.openMarketApp(BaseActivity.this, R.drawable.app_icon, version));
                } else {
                    Logger.error("version data is null or empty");
                }
            } else {
                Logger.error("config json data is null");
            }
        } catch (Exception e) {
            Logger.error("解析配置 json 异常");
        }
    }

    @Override
    public void onNetworkDisconnected() {
        onNoNetwork();
    }

    @Override
    public void onNetworkChanged(NetType netType) {
        onNetTypeChanged(netType);
    }

    public void keepScreenOn() {
        // ScreenUtils.setup runs before the keep-screen-on window flag is added.
        ScreenUtils.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * RequestParams.buildParams gets the object before toString, so whatever it puts into it is
     * sent in the body. On any exception this returns "", which requestConfig treats as blank and
     * skips the request.
     */
    private String buildDefaultConfigJson() {
        try {
            JSONObject contentJson = new JSONObject();
            contentJson.put("bizContent", "{}");
            contentJson.put("method", "kyoto.sdk.common.default.param.query");
            contentJson.put("channelSource", "CH_002");
            contentJson.put("sourceType", "APK");
            contentJson.put("productCode", "KYOTO-LOAN");
            contentJson.put("hostApp", "KYOTO-LOAN");
            RequestParams.buildParams(contentJson);
            return contentJson.toString();
        } catch (Exception e) {
            Logger.error("组装defaultConfigJson 失败");
        }

        return "";
    }

    private void requestConfig() {
        String contentParamJson = buildDefaultConfigJson();
        if (CommonUtils.isBlank(contentParamJson)) {
            return;
        }
        Logger.debug("GuaranteeSdk.getEnvLpsUrl()" + SdkCore.getGatewayUrl());
        // POSTs the JSON body with a 10000 ms timeout to the gateway URL. A failure is only
        // logged; success hands the raw string to handleUpdate.
        HttpClient.instance
                .post(SdkCore.getGatewayUrl(), null)
                .timeout(10000)
                .body(contentParamJson, Charsets.UTF_8)
                .header("Content-Type", "application/json;charset=utf-8")
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onError(HttpFailure error) {
                        Logger.error("请求配置信息失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        handleUpdate(result);
                    }
                });
    }

    /**
     * 注册事件分发
     */
    private void registerEventBus() {
        // Only activities that pass AnnotationUtil.isAnnotated are registered, which keeps
        // register and unregister paired.
        if (AnnotationUtil.isAnnotated(this)) {
            EventDispatcher.getInstance().register(this);
        }
    }

    /**
     * 注销事件分发
     */
    private void unregisterEventBus() {
        if (AnnotationUtil.isAnnotated(this)) {
            EventDispatcher.getInstance().unregister(this);
        }
    }

    @Override
    public void finish() {
        // EventHelper.onFinish runs after super.finish on every finish, including those from
        // subclasses that call super.
        super.finish();
        EventHelper.onFinish(this);
    }

}
