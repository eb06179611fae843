/*
 * Activity that hosts a web page and bridges it to native code. initData reads the URL extra, sets
 * up the title bar from its query parameters and creates the location client. initView then puts a
 * CustomWebView in the container, registers the JS API as "native", attaches a listener that shows
 * and hides the loading dialog, loads the URL and finally creates the native bridge. The back key
 * and the left title button both go through handleBack, which tells the bridge the page is being
 * left and then either finishes or lets the page handle back. onDestroy releases the bridge,
 * location client, web view and JS API before super runs.
 */
package com.solrenix.sdk.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.solrenix.sdk.ConfigKeys;
import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.codec.UrlUtils;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.callback.OpenCloseListener;
import com.solrenix.sdk.share.handler.ShareManager;
import com.solrenix.sdk.web.callback.WebActionCallback;
import com.solrenix.sdk.network.type.NetType;
import com.solrenix.sdk.ui.widget.bar.TitleBarView;
import com.solrenix.sdk.ui.widget.drag.DragFloatActionButton;
import com.solrenix.sdk.website.js.api.BridgeJsAPI;
import com.solrenix.sdk.website.js.api.BridgeNativeApi;
import com.solrenix.sdk.website.js.api.entry.ShareInfo;
import com.solrenix.sdk.website.widget.CustomWebView;

import java.util.Map;

public abstract class BaseWebActivity extends BaseActivity {


    /**
     * Read from the "activity_intent_url_key" extra in initData and loaded in initView; a null or
     * empty value loads nothing.
     */
    protected String url;
    /**
     * Registered on the web view under the name "native"; cleared in onDestroy.
     */
    protected BridgeJsAPI jsApi;
    private CustomWebView webView;
    /**
     * Created last in initView and set to null in onDestroy, so the null checks cover calls before
     * creation and after teardown.
     */
    private BridgeNativeApi nativeApi;
    private FrameLayout webContainer;
    private TitleBarView titleBar;
    private DragFloatActionButton floatButton;
    private AMapLocationClient locationClient;
    /**
     * True by default; a URL parameter nb=0 sets it to false so the back action goes to the page.
     */
    private boolean finishOnBack = true;
    /**
     * Filled only when the URL has nr=share and the stored share setting has entries;
     * onShareClicked checks it before helpText.
     */
    private ShareInfo shareInfo = null;
    private String helpText = null;

    @Override
    protected void onNetTypeChanged(NetType netType) {
        super.onNetTypeChanged(netType);
        if (nativeApi != null) {
            // Any network type change reports the network as connected to the page; only
            // onNoNetwork reports false.
            nativeApi.notifyNetworkState(true);
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        if (nativeApi != null) {
            nativeApi.notifyNetworkState(false);
        }
    }

    /**
     * With a null or empty URL the bar is shown with a black back icon. Otherwise each known
     * parameter is applied in turn. For example, "page?nl=0&nt=Home&nb=0&ns=1" gives a white back
     * icon, the title "Home", back handled by the page and a hidden bar. The early returns sit in
     * the nr branch, which is the last step, so they skip nothing else.
     */
    private void applyTitleBarParams(String urlStr) {
        if (urlStr == null || urlStr.isEmpty()) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftIcon(R.drawable.icon_back_black);
        } else {
            Map<String, String> params;
            try {
                params = UrlUtils.parseParams(urlStr);
                // 标题栏左侧返回键(nl: 0-白色，其他-黑色)
                if (params.containsKey("nl")) {
                    if ("0".equals(params.get("nl"))) {
                        titleBar.setLeftIcon(R.drawable.icon_back_white);
                    } else {
                        titleBar.setLeftIcon(R.drawable.icon_back_black);
                    }
                }
                // 标题栏标题
                if (params.containsKey("nt")) {
                    String title = params.get("nt");
                    titleBar.setTitleText(title);
                }
                // nb 为 0 时返回键交给 web 处理，否则关闭页面
                if (params.containsKey("nb")) {
                    String nb = params.get("nb");
                    // Any nb value other than "0", including an empty one, keeps finishing on
                    // back.
                    finishOnBack = !"0".equals(nb);
                }
                if (params.containsKey("ns")) {
                    // ns="0" shows the bar; any other value hides it.
                    if ("0".equals(params.get("ns"))) {
                        titleBar.setVisibility(View.VISIBLE);
                    } else {
                        titleBar.setVisibility(View.GONE);
                    }
                }
                // 标题栏右侧导航(nr: help, share)
                if (params.containsKey("nr")) {
                    String action = params.get("nr");
                    if ("share".equals(action)) {
                        // The share setting is parsed as ShareInfo JSON, and the more icon is set
                        // only when it has at least one entry.
                        String str = SdkCore.getInstance().getSetting("shareInfo");
                        if (CommonUtils.isBlank(str)) {
                            return;
                        }
                        shareInfo = GsonUtil.parseJson(str, ShareInfo.class);
                        if (shareInfo == null || shareInfo.getShareEntries() == null
                                || shareInfo.getShareEntries().isEmpty()) {
                            return;
                        } else {
                            titleBar.setRightIcon(R.drawable.icon_more);
                        }
                    } else if ("help".equals(action)) {
                        // helpText is kept even when blank; onShareClicked checks it again before
                        // opening it.
                        helpText = SdkCore.getInstance().getSetting("help");
                        if (CommonUtils.isBlank(helpText)) {
                            return;
                        }
                        titleBar.setRightIcon(R.drawable.icon_help);
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                // On a parse error the bar is made visible with the app name as its title;
                // settings applied before the error stay.
                Logger.error("解析参数异常");
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setTitleRes(R.string.app_name);
            }
        }
    }

    private void initWebView() {
        // Needs locationClient, which initData creates; BaseActivity calls initData before
        // initView.
        webView = new CustomWebView(this);
        // 设置 webview 滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        locationClient.startAssistantLocation(webView);
        webView.attachActivity(this);

        // The container is emptied first so it only ever holds this web view.
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    private void setWebListener() {
        webView.setListener(new WebActionCallback() {
            @Override
            public void onPageChange(int visibilityMode) {
                // Every page change shows the loading dialog whatever visibilityMode is;
                // onComplete hides it again.
                showLoading("加载中...");
            }

            @Override
            public void showTitle(String title) {
                Logger.debug("showTitle" + title);
            }

            @Override
            public void showErrorView(int code) {
                Logger.debug("showErrorView");
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    /**
     * 加载指定地址
     *
     * @param url
     */
    public void loadUrl(String url) {
        // A null or empty URL is ignored without logging.
        if (url != null && !url.isEmpty()) {
            Logger.debug("loadUrl: >>>>>" + url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        // The title bar and float button are looked up here rather than in initView, because
        // applyTitleBarParams below needs them.
        url = getIntent().getStringExtra("activity_intent_url_key");
        titleBar = findViewById(R.id.titleBar);
        floatButton = findViewById(R.id.dragActionButton);
        // The black icon is the default; applyTitleBarParams may then replace it through nl.
        titleBar.setLeftIcon(R.drawable.icon_back_black);
        applyTitleBarParams(url);
        locationClient = new AMapLocationClient(getApplicationContext());
    }

    @Override
    protected void initListener() {
        // Tapping the left item runs the same handleBack path as the hardware back key.
        titleBar.getItemView(Gravity.START).setOnClickListener(view -> handleBack());
        // Opens the environment info screen; updateDebugButtonVisibility hides this button in PRD.
        floatButton.setOnClickListener(() -> startActivity(new Intent(BaseWebActivity.this, VersionInfoActivity.class)));
        // The right item shares, opens help, or does nothing, depending on what
        // applyTitleBarParams loaded.
        titleBar.getItemView(Gravity.END).setOnClickListener(view -> onShareClicked());
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void leavePage() {
        if (nativeApi != null) {
            Logger.debug("mBridgeNativeApi.onLeave()");
            nativeApi.onLeave();
        }
    }

    /**
     * 重新加载h5页面
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reloadPage();
        }
    }

    @Override
    protected void initView() {
        // Order matters: the container must exist before initWebView adds to it, and the JS API is
        // registered before loadUrl so the first page can call it. The native bridge is created
        // after loading starts.
        webContainer = findViewById(R.id.web_container);
        //环境信息转换
        updateDebugButtonVisibility();
        initWebView();
        initJsApi();
        setWebListener();
        loadUrl(url);
        initNativeApi();
    }

    @Override
    protected void onDestroy() {
        // Teardown goes bridge, location client, web view, JS API, container, and only then super,
        // which unregisters from the event bus.
        if (nativeApi != null) {
            nativeApi.destroy();
            nativeApi = null;
        }
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
        }
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsApi != null) {
            jsApi.onDestroy();
            jsApi = null;
        }
        webContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and never reaches the default activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Logger.debug("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the bridge the page is visible on each resume once the bridge has been created in
        // initView.
        if (nativeApi != null) {
            nativeApi.onShow();
        }
    }

    @Override
    protected void onStop() {
        Logger.debug("onStop");
        super.onStop();
    }

    private void handleBack() {
        // The bridge hears onLeave before either outcome, even when the page then handles back
        // itself.
        leavePage();
        if (finishOnBack) {
            finish();
            // The back transition is applied right after finish so it replaces the default exit
            // animation.
            CommonUtils.applyBackTransition(this);
            return;
        }
        // 通知 web 处理返回
        nativeApi.onBack();
    }

    private void onShareClicked() {
        // Sharing wins over help; when neither share entries nor help text are set, the click does
        // nothing.
        if (shareInfo == null || shareInfo.getShareEntries() == null || shareInfo.getShareEntries().isEmpty()) {
            if (!CommonUtils.isBlank(helpText)) {
                Navigator.openWeb(BaseWebActivity.this, helpText);
            }
        } else {
            // The loading dialog is shown while the share chooser is open and hidden when it
            // closes.
            ShareManager.getInstance().showShareChooser(BaseWebActivity.this, new OpenCloseListener() {
                @Override
                public void onClose() {
                    hideLoading();
                }

                @Override
                public void onOpen() {
                    showLoading("分享中...");
                }
            }, null, shareInfo.getShareEntries());
        }
    }

    private void initNativeApi() {
        nativeApi = new BridgeNativeApi();
        // Bound to the web view created in initWebView, so this must run after it.
        nativeApi.init(this, webView);
    }

    /**
     * 初始化Js协议
     */
    private void initJsApi() {
        // Without a web view no JS API is created and jsApi stays null.
        if (webView == null) {
            return;
        }
        jsApi = new BridgeJsAPI(webView, this);
        webView.addJsApi(jsApi, "native");
    }

    /**
     * 正式环境不显示调试信息
     */
    private void updateDebugButtonVisibility() {
        String env = SdkCore.getConfig(ConfigKeys.ENV);
        // Only the exact, case-sensitive value "PRD" hides the debug button; any other environment
        // shows it.
        if (env.equals("PRD")) {
            floatButton.setVisibility(View.GONE);
        } else {
            floatButton.setVisibility(View.VISIBLE);
        }
    }
}
