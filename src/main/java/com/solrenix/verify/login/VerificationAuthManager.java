/*
 * Puts a phone-number verification SDK and a WeChat/QQ share SDK behind one process-wide instance
 * that holds no fields of its own. initSdks initialises both SDKs. preLogin pre-fetches the
 * number, and only on success does startLoginAuth install the custom auth-page UI and open the
 * page; the result and page events then go to an AuthListener. Each share method checks its input,
 * turns a ShareEnum into a platform name and passes built ShareParams to the share SDK. A listener
 * then reports the outcome back to the ShareCallback.
 */
package com.solrenix.verify.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

public final class VerificationAuthManager {

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private VerificationAuthManager() {
    }

    //dp转px
    private int dpToPx(Context context, float dp) {
        // Scales by display density and rounds half up. With density 3.0, 13 dp gives 13 * 3 + 0.5
        // = 39.5, cast to 39 px. If the density cannot be read, the dp value is returned unscaled.
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * scale + 0.5f);
    }

    private ShareParams buildImageParams(Bitmap bitmap) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(2);
        shareParams.setImageData(bitmap);
        return shareParams;
    }

    private ShareParams buildTextParams(String content) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(1);
        shareParams.setText(content);
        return shareParams;
    }

    private ShareParams buildWebParams(String title, String content, Bitmap imageBitmap, String url) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setUrl(url);
        shareParams.setImageData(imageBitmap);
        return shareParams;
    }

    /**
     * WECHAT and WECHAT_GROUP both map to the WeChat platform. COPY and NONE fall through and
     * return "", which all three share methods reject with onError before calling the SDK.
     */
    private String getPlatformName(ShareEnum shareEnum) {
        String typeName = "";
        switch (shareEnum) {
            case WECHAT_GROUP:
            case WECHAT:
                typeName = Wechat.Name;
                break;
            case QQ:
                typeName = QQ.Name;
                break;
        }
        return typeName;
    }

    /**
     * Lays out the auth page with fixed positions for the logo, number field, login button and
     * privacy text. The two app agreements link to the given URLs. It also adds a custom back
     * button for the agreement pages and a custom text view whose click calls
     * loginListener.onSwitchPhoneNumber.
     */
    private JVerifyUIConfig buildAuthUiConfig(Context context, AuthListener loginListener, String
            userRegisterProtocolUrl, String userPrivacyUrl) {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setNavTransparent(true)
                .setNavReturnImgPath("ic_back_black")
                .setLogoOffsetY(65) //设置logo相对于标题栏下边缘y偏移
                .setLogoImgPath("icon_loan") //设置logo图片
                .setLogoWidth(65)  //设置logo宽度（dp）
                .setLogoHeight(65) //设置logo高度
                .setLogoHidden(false)
                .setNumberColor(0xFF171717) //设置手机号码字体颜色
                .setNumberSize(18) //设置手机号码字体大小
                .setNumberTextBold(true)  //设置号码栏字体是否加粗
                .setNumFieldOffsetY(190) //设置号码栏相对屏幕顶部偏移

                .setLogBtnText("本机号码一键登录") //设置登录按钮文字

                .setLogBtnTextColor(0xFFFFFFFF) //设置登录按钮文字颜色
                .setLogBtnTextSize(18) //设置登录按钮文字大小
                .setLogBtnImgPath("auth_btn_bg") //设置登录按钮图片
                .setLogBtnWidth(320) //设置登录按钮宽度
                .setLogBtnHeight(45) //设置登录按钮高度
                .setLogBtnOffsetY(264)

                .setSloganHidden(true)  //隐藏ui启动时的sdk标题（“一键登录”、手机号码等元素上边文字）
                .setCheckedImgPath(null)

                .setPrivacyWithBookTitleMark(true)
                .setPrivacyText("点击登录即已表示您已阅读并同意示例应用", "", "", "")
                .setAppPrivacyOne("《用户注册协议》", userRegisterProtocolUrl)  //左侧名称；右侧url
                .setAppPrivacyTwo("《用户隐私政策》", userPrivacyUrl)
                .setPrivacyStatusBarDarkMode(true)
                .setAppPrivacyColor(0xFF171717, 0xFF253982) //设置app协议名字体颜色
                .setPrivacyCheckboxHidden(true) //是否隐藏隐私选择框　false 不隐藏，true隐藏
                .setPrivacyTextCenterGravity(true) //隐私栏文字居中
                .setPrivacyNavTitleTextColor(0xFF171717) //隐私协议页导航栏文字颜色
                .setPrivacyNavColor(0xFFFFFFFF) //隐私协议页导航栏背景颜色
                .setPrivacyTextSize(13)
                .setPrivacyOffsetY(15) //离底部有一定距离
                .setPrivacyTextWidth(300)
                .setAppPrivacyNavTitle1("用户注册协议")
                .setAppPrivacyNavTitle2("用户隐私政策")
                .setPrivacyState(true)
                ;

        // Back button for the agreement pages: it fills the nav bar height, is centered vertically
        // and sits 13 dp from the start edge.
        RelativeLayout.LayoutParams privacyNavReturnBtnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        privacyNavReturnBtnLayoutParams.setMarginStart(dpToPx(context, 13));
        privacyNavReturnBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.ic_back_black);
        view.setLayoutParams(privacyNavReturnBtnLayoutParams);
        builder.setPrivacyNavReturnBtn(view);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Pins the custom text view 330 dp below the top and centers it horizontally; at density
        // 2.0 that is 660 px.
        layout.setMargins(0, dpToPx(context, 330), 0, 0);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(context);
        textView.setText("切换手机号");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setLayoutParams(layout);

        builder.addCustomView(
                textView, false, (cxt, clickEvent) -> loginListener.onSwitchPhoneNumber());

        return builder.build();
    }

    /**
     * onAuthStart fires synchronously, before the UI config is built and installed and before the
     * page is requested.
     */
    private void startLoginAuth(Context context, AuthListener authLoginListener, String
            userRegisterProtocolUrl, String userPrivacyProtocolUrl) {
        authLoginListener.onAuthStart();

        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(context, authLoginListener,
                userRegisterProtocolUrl, userPrivacyProtocolUrl));
        // 6000 calls onLoginSuccess with the content, the operator and an empty third argument.
        // 6002 calls neither onLoginSuccess nor onLoginFailure. Any other code calls
        // onLoginFailure with the code and content. In every case, onAuthFinish follows.
        JVerificationInterface.loginAuth(context, false, (code, content, operator) -> {
            if (code == 6000) {
                Log.d("VerificationAuthManager", "code=" + code + " ," + "operator=" + operator);
                authLoginListener.onLoginSuccess(content, operator, "");
            } else if (code != 6002) {
                authLoginListener.onLoginFailure(code, content);
            }
            authLoginListener.onAuthFinish();
        }, new VerifyPageEventListener(this, authLoginListener));
    }

    /**
     * Every call returns the same instance.
     */
    public static VerificationAuthManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initVerifySdk(Context application, boolean isDebug) {
        // Only logs the outcome: 8000 is logged as success, and any other code is logged as
        // failure with its message. No caller is notified either way.
        JVerificationInterface.init(application, 10000, (code, msg) -> {
            String result;
            if (code == 8000) {
                result = "极光认证 初始化成功";
            } else {
                result = "极光认证 初始化失败: ==> " + code + "=====" + msg;
            }
            Log.d("VerificationAuthManager", result);
        });
        JVerificationInterface.setDebugMode(isDebug);
        JVerificationInterface.clearPreLoginCache();
    }

    private void initReserved(Context application, boolean isDebug) {

    }

    private void initShareSdk(Context application, boolean isDebug) {
        JShareInterface.init(application);
        JShareInterface.setDebugMode(isDebug);

    }

    /**
     * Closes the auth page opened by startLoginAuth.
     */
    public void dismissLoginAuth() {
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * Calls onLoginPrepare first. On code 7000, onPreLoginSuccess means the pre-fetch succeeded and
     * the auth page then opens; any other code gives only onPreLoginFailed.
     */
    public void preLogin(Context context, String userRegisterProtocolUrl, String userPrivacyProtocolUrl,
                         PreLoginCallback callback) {

        // Fires synchronously, before the asynchronous pre-fetch, so it always comes before
        // onPreLoginSuccess or onPreLoginFailed.
        callback.onLoginPrepare();
        JVerificationInterface.preLogin(context, 10000, (code, message) -> {
            //code == 7000 success , other fail
            Log.d("VerificationAuthManager", "预取号：" + code + "======" + message);

            if (code == 7000) {
                callback.onPreLoginSuccess();
                // Each successful pre-fetch builds a new PreLoginAuthListener around this
                // callback. onPreLoginSuccess has already fired before the page is requested.
                startLoginAuth(context, new PreLoginAuthListener(this, callback), userRegisterProtocolUrl, 
                        userPrivacyProtocolUrl);
            } else {
                callback.onPreLoginFailed();
            }
        });
    }

    /**
     * Initialises the verification SDK, then the empty reserved step, then the share SDK, passing
     * the same debug flag to each.
     */
    public void initSdks(Context context, boolean isDebug) {
        //do sdk init
        this.initVerifySdk(context, isDebug);
        this.initReserved(context, isDebug);
        this.initShareSdk(context, isDebug);

    }

    /**
     * Each rejection calls onError synchronously and returns, so the SDK never gets a null bitmap
     * or an unsupported destination. For example, shareImage(ShareEnum.COPY, bitmap, cb) ends in
     * cb.onError() because COPY has no platform name.
     */
    public void shareImage(ShareEnum shareEnum, Bitmap bitmap, ShareCallback callback) {

        if (null == bitmap) {
            callback.onError();
            return;
        }
        String name = getPlatformName(shareEnum);
        if (null == name || name.isEmpty()) {
            callback.onError();
            return;
        }
        JShareInterface.share(name
                , buildImageParams(bitmap), new ImageShareListener(this, callback));
    }

    public void shareText(ShareEnum shareEnum, String text, ShareCallback callback) {
        // Null or empty text is rejected before the platform lookup, so it fails even for a valid
        // destination.
        if (null == text || text.isEmpty()) {
            callback.onError();
            return;
        }
        String name = getPlatformName(shareEnum);
        if (null == name || name.isEmpty()) {
            callback.onError();
            return;
        }
        JShareInterface.share(name
                , buildTextParams(text), new TextShareListener(this, callback));
    }

    public void shareWebPage(ShareEnum shareType, String title, String text, Bitmap bitmap, String url,
                             ShareCallback callback) {

        // Only the URL is required; a null title, text or bitmap is passed on to buildWebParams as
        // given.
        if (null == url || url.isEmpty()) {
            callback.onError();
            return;
        }
        String shareName = getPlatformName(shareType);
        if (null == shareName || shareName.isEmpty()) {
            callback.onError();
            return;
        }
        JShareInterface.share(shareName
                , buildWebParams(title, text, bitmap, url), new WebShareListener(this, callback));
    }


    /**
     * This class is loaded on the first getInstance call, and that is when INSTANCE is created.
     * Class initialisation runs once, so no locking is needed.
     */
    private static class SingletonHolder {
        private static final VerificationAuthManager INSTANCE = new VerificationAuthManager();
    }


}
