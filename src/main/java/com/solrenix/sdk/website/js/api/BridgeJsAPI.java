/*
 * Bridges page script to native features: each exposed method either hands the raw args to a
 * singleton handler or parses them with GsonUtil into an entry class and acts on its fields.
 * Success goes back as callback::onResult and failure through errorOf, so both share the page's
 * one callback. The loading indicator is this object's shared state: the page drives it through
 * the Object overloads, while authLogin and the recognition calls show it when their handler runs
 * the given Runnable and hide it before answering. Only encrypt returns a value directly.
 */
package com.solrenix.sdk.website.js.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.solrenix.sdk.R;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.crypto.AesUtil;
import com.solrenix.sdk.dialog.CommonDialog;
import com.solrenix.sdk.dialog2.DialogUtils;
import com.solrenix.sdk.h5.store.StoreBridge;
import com.solrenix.sdk.image.ImagePicker;
import com.solrenix.sdk.image.ImageSaver;
import com.solrenix.sdk.recognition.flow.RecognitionManager;
import com.solrenix.sdk.share.AppLauncher;
import com.solrenix.sdk.share.handler.ShareManager;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.ui.contact.PhoneBookActivity;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.auth.AuthManager;
import com.solrenix.sdk.website.core.bridge.ResponseCallback;
import com.solrenix.sdk.website.js.api.entry.CallPhoneEntry;
import com.solrenix.sdk.website.js.api.entry.ConfirmDialogEntry;
import com.solrenix.sdk.website.js.api.entry.ContactEntry;
import com.solrenix.sdk.website.js.api.entry.EncryptEntry;
import com.solrenix.sdk.website.js.api.entry.MsgEntry;
import com.solrenix.sdk.website.js.api.entry.PackageEntry;
import com.solrenix.sdk.website.js.api.entry.PopPageEntry;
import com.solrenix.sdk.website.js.api.entry.SaveImageEntry;
import com.solrenix.sdk.website.js.api.entry.TaoBaoEntry;
import com.solrenix.sdk.website.js.api.entry.WebDialogEntry;
import com.solrenix.sdk.website.js.helper.permission.PermissionHelper;
import com.solrenix.sdk.website.moveto.MoveToHandler;
import com.solrenix.sdk.website.net.NetRequestHandler;
import com.solrenix.sdk.website.widget.CustomWebView;

import io.kyoto.linkface.motion.util.ToastHelper;

/**
 * The functions the page calls as "native.&lt;name&gt;". Calls arrive on the bridge's thread; UI
 * work goes through mActivity.runOnUiThread. A function with a callback answers through it; an
 * error answers the JsError's name.
 */
public class BridgeJsAPI {
    final CustomWebView webView;
    /**
     * The host passed to every dialog, permission, navigation and recognition call, and the owner
     * of the loading indicator.
     */
    final BaseWebActivity mActivity;
    /**
     * One handler per bridge, shared by netGet, netPost and netCustomPost.
     */
    private final NetRequestHandler netRequestHandler = new NetRequestHandler();

    public BridgeJsAPI(CustomWebView webView, BaseWebActivity activity) {
        this.webView = webView;
        this.mActivity = activity;
    }

    /**
     * Turns a failure into an answer on the same callback, so the page receives the error's name()
     * as a plain value and must tell it apart from a success value by content.
     */
    private static ResultCallback<JsError> errorOf(final ResponseCallback<Object> callback) {
        return error -> callback.onResult(error.name());
    }

    /**
     * Posted to the UI thread so it can be called from the bridge thread and from handler
     * callbacks alike; the page reaches it through the showLoading(Object) overload.
     */
    public void showLoading(final String msg) {
        mActivity.runOnUiThread(() -> mActivity.showLoading(msg));
    }

    public void hideLoading() {
        mActivity.runOnUiThread(mActivity::hideLoading);
    }

    /**
     * Only hides the indicator, posted like the other UI work.
     */
    public void onDestroy() {
        mActivity.runOnUiThread(mActivity::hideLoading);
    }

    @JavascriptInterface
    public void store(Object args, ResponseCallback<Object> callback) {
        // Runs on the bridge thread; the store's result is passed to the page unchanged.
        StoreBridge.getInstance().handleStoreAction(args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void session(Object args, ResponseCallback<Object> callback) {
        // Same shape as store, but through handleSetGet.
        StoreBridge.getInstance().handleSetGet(args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void moveTo(Object args, ResponseCallback<Object> callback) {
        // Posted to the UI thread before MoveToHandler is given the activity; result and error
        // both answer through the one callback.
        mActivity.runOnUiThread(() -> MoveToHandler.getInstance().moveTo(args, mActivity, callback::onResult, errorOf(callback)));
    }

    @JavascriptInterface
    public void netGet(Object args, ResponseCallback<Object> callback) {
        // Not posted to the UI thread; the three net methods differ only in which
        // NetRequestHandler method takes the args.
        netRequestHandler.getRequest(mActivity, args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void netPost(Object args, ResponseCallback<Object> callback) {
        netRequestHandler.postJson(mActivity, args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void netCustomPost(Object args, ResponseCallback<Object> callback) {
        netRequestHandler.postCustom(mActivity, args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void requestPermission(Object args, ResponseCallback<Object> callback) {
        // String.valueOf turns a null argument into the text "null" rather than throwing.
        mActivity.runOnUiThread(() -> PermissionHelper.getInstance().request(mActivity, String.valueOf(args), callback::onResult, errorOf(callback)));
    }

    @JavascriptInterface
    public void authLogin(Object args, ResponseCallback<Object> callback) {
        // The two Runnables let AuthManager show and hide the indicator itself; a success entry is
        // serialised to a JSON string before it is answered.
        mActivity.runOnUiThread(() -> AuthManager.getInstance().requestPhoneStatePermission(mActivity, args,
                () -> showLoading(mActivity.getString(R.string.default_loading_msg)), this::hideLoading,
                entry -> callback.onResult(GsonUtil.toJsonDefault(entry)), errorOf(callback)));
    }

    /**
     * Answers only an error; a share's outcome is shown to the user.
     */
    @JavascriptInterface
    public void share(Object args, ResponseCallback<Object> callback) {
        // The share's outcome goes to a LoadingCallback built around this bridge; only a failure
        // reaches the page's callback.
        mActivity.runOnUiThread(() -> ShareManager.getInstance().shareFromJson(mActivity, args, new LoadingCallback(this), errorOf(callback)));
    }

    @JavascriptInterface
    public void saveImage(Object args) {
        // The safe parse gives null for unreadable args, and the url is then null too; it is still
        // handed on to ImageSaver.
        SaveImageEntry entry = GsonUtil.parseJsonSafe(String.valueOf(args), SaveImageEntry.class);
        String url = entry == null ? null : entry.getImageUrl();
        // There is no page callback here; the save's outcome goes to SaveResultCallback.
        mActivity.runOnUiThread(() -> ImageSaver.requestSavePermission(mActivity, url, new SaveResultCallback(this)));
    }

    @JavascriptInterface
    public void pickImage(Object args, ResponseCallback<Object> callback) {
        // Not posted to the UI thread; ImagePicker receives the activity directly.
        ImagePicker.getInstance().pickImage(mActivity, args, callback::onResult, errorOf(callback));
    }

    @JavascriptInterface
    public void openApp(Object args) {
        PackageEntry entry = GsonUtil.parseJson(String.valueOf(args), PackageEntry.class);
        // Only the open type from the parsed entry is used; the third argument is passed as null.
        AppLauncher.openApp(mActivity, entry.getOpenType(), null);
    }

    /**
     * A recognition's answer, once its upload has ended.
     */
    private SuccessListener<String> uploaded(final ResponseCallback<Object> callback) {
        return result -> {
            // Hidden before answering, so the indicator is gone by the time the page sees the
            // result.
            hideLoading();
            callback.onResult(result);
        };
    }

    private ResultCallback<JsError> uploadFailed(final ResponseCallback<Object> callback) {
        // Like errorOf, but it also hides the indicator, so a failed upload clears it too.
        return error -> {
            hideLoading();
            callback.onResult(error.name());
        };
    }

    @JavascriptInterface
    public void idCardOcr(Object args, ResponseCallback<Object> callback) {
        // The Runnable shows the indicator when RecognitionManager runs it; uploaded and
        // uploadFailed hide it, so each show is paired with a hide on either outcome.
        mActivity.runOnUiThread(() -> RecognitionManager.getInstance().startIdCardRecognition(mActivity, args,
                () -> showLoading(mActivity.getString(R.string.default_loading_msg)), uploaded(callback), uploadFailed(callback)));
    }

    @JavascriptInterface
    public void faceLiveness(Object args, ResponseCallback<Object> callback) {
        // Same show and hide pairing as idCardOcr.
        mActivity.runOnUiThread(() -> RecognitionManager.getInstance().startFaceRecognition(mActivity, args,
                () -> showLoading(mActivity.getString(R.string.default_loading_msg)), uploaded(callback), uploadFailed(callback)));
    }

    @JavascriptInterface
    public void bankCardOcr(Object args, ResponseCallback<Object> callback) {
        // No loading pairing here: result and error go straight to the page.
        mActivity.runOnUiThread(() -> RecognitionManager.getInstance().startBankCardRecognition(mActivity, args,
                callback::onResult, errorOf(callback)));
    }

    /**
     * Opens the phone book through ResultActivity and answers the picked {"mobileNo","name"}.
     */
    @JavascriptInterface
    public void pickContact(Object args, ResponseCallback<Object> callback) {
        // Navigator.showResult drives the flow: interceptBack starts PhoneBookActivity with
        // request code 1001, and onResult later receives its outcome.
        Navigator.showResult(new Navigator.ResultCallback() {
            @Override
            public boolean interceptBack(Activity activity) {
                activity.startActivityForResult(new Intent(activity, PhoneBookActivity.class), 1001);
                return true;
            }

            @Override
            public void onResult(boolean isSuccess, int resultCode, Intent intent) {
                // A null intent or a missing "contact_info" extra leaves the entry null.
                ContactEntry entry = intent == null ? null : intent.getParcelableExtra("contact_info");
                // A failure or an empty pick sends the page no answer at all.
                if (isSuccess && entry != null) {
                    callback.onResult(GsonUtil.toJsonDefault(entry));
                }
            }
        });
    }

    @JavascriptInterface
    public void popPage(Object args) {
        PopPageEntry entry = GsonUtil.parseJson(String.valueOf(args), PopPageEntry.class);
        // Closes the given number of pages above, and the current one when the entry asks for it,
        // on the UI thread.
        mActivity.runOnUiThread(() -> ActivityStack.getInstance().finishAbove(entry.getPopPageSize(), entry.isCloseCurPage()));
    }

    @JavascriptInterface
    public void callPhone(Object args) {
        CallPhoneEntry entry = GsonUtil.parseJson(String.valueOf(args), CallPhoneEntry.class);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // "123" becomes "tel:123".
        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entry.getPhoneNumber())));
    }

    /**
     * Answers "positive" or "negative", the button pressed.
     */
    @JavascriptInterface
    public void showConfirm(Object args, ResponseCallback<Object> callback) {
        ConfirmDialogEntry entry = GsonUtil.parseJson(String.valueOf(args), ConfirmDialogEntry.class);
        // Each listener dismisses the dialog before answering, so it is gone when the page gets
        // the result.
        mActivity.runOnUiThread(() -> DialogUtils.showTwoButtonDialog(mActivity, entry.getTitle(), entry.getMessage(),
                entry.getNegative(), entry.getPositive(),
                (dialogView, buttonView, dialog) -> {
                    dialog.dismiss();
                    callback.onResult("positive");
                }, (dialogView, buttonView, dialog) -> {
                    dialog.dismiss();
                    callback.onResult("negative");
                }));
    }

    @JavascriptInterface
    public void showWebDialog(Object args) {
        WebDialogEntry entry = GsonUtil.parseJson(String.valueOf(args), WebDialogEntry.class);
        // The web dialog is sized by the width and height ratios taken from the entry.
        mActivity.runOnUiThread(() -> CommonDialog.webBuilder(mActivity).setUrl(entry.getUrl())
                .setSizeRatio(entry.getWidth(), entry.getHeight()).show());
    }

    @JavascriptInterface
    public void toast(Object args) {
        MsgEntry entry = GsonUtil.parseJson(String.valueOf(args), MsgEntry.class);
        ToastHelper.show(mActivity, entry.getMsg());
    }

    @JavascriptInterface
    public void showLoading(Object args) {
        // A safe parse, so unreadable args fall back to the default text instead of throwing.
        MsgEntry entry = GsonUtil.parseJsonSafe(String.valueOf(args), MsgEntry.class);
        String msg = entry == null ? "" : entry.getMsg();
        // Empty text also falls back: {"msg":""} shows the default loading message, while
        // {"msg":"Saving"} shows "Saving".
        showLoading(msg.isEmpty() ? mActivity.getString(R.string.default_loading_msg) : msg);
    }

    @JavascriptInterface
    public void hideLoading(Object args) {
        // The argument is ignored; the page only needs a way to call the no-argument hide.
        hideLoading();
    }

    /**
     * The text encrypted as the store keeps its values.
     */
    @JavascriptInterface
    public String encrypt(Object args) throws Exception {
        // Synchronous: the ciphertext is the method's return value rather than a callback answer,
        // and an exception from AesUtil leaves the method.
        EncryptEntry entry = GsonUtil.parseJson(String.valueOf(args), EncryptEntry.class);
        return AesUtil.encrypt(entry.getEncryptStr());
    }

    @JavascriptInterface
    public void openTaoBao(Object args) {
        TaoBaoEntry entry = GsonUtil.parseJson(String.valueOf(args), TaoBaoEntry.class);
        // Only the url is used; it opens through Navigator.openWeb on the UI thread.
        mActivity.runOnUiThread(() -> Navigator.openWeb(mActivity, entry.getUrl()));
    }
}
