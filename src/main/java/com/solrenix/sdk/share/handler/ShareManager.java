/*
 * Carries a share request from the web layer to a share target. shareFromJson parses parameters
 * into share entries, showShareChooser lets the user pick a target, and dispatch routes first by
 * the entry's share type (webpage, text, image) and then by the chosen target (QQ, WeChat, WeChat
 * group or copy). Text shares go straight to VerificationAuthManager; image and webpage shares
 * first load the entry's image while a progress indicator is open, and the load callback performs
 * the share. Unsupported types or targets and bad parameters are reported through the error
 * callback.
 */
package com.solrenix.sdk.share.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.solrenix.sdk.callback.OpenCloseListener;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.image.ImageSaver;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.share.AppLauncher;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.ShareData;
import com.solrenix.verify.login.CopyConfirmDialog;
import com.solrenix.verify.login.OpenType;
import com.solrenix.verify.login.ShareCallback;
import com.solrenix.verify.login.ShareChooserDialog;
import com.solrenix.verify.login.ShareEntry;
import com.solrenix.verify.login.ShareEnum;
import com.solrenix.verify.login.VerificationAuthManager;

import java.util.List;

public final class ShareManager {

    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialised, on the first
     * getInstance call, and JVM class initialisation guarantees that happens once.
     */
    private static class InstanceHolder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reached from CopyFallbackCallback's secondary action. The chosen OpenType picks the app to
     * launch and any other type does nothing; the dialog's show is posted to the main handler with
     * a 300 ms delay rather than called directly.
     */
    void showOpenAppDialog(final Activity activity) {
        CopyConfirmDialog dialog = new CopyConfirmDialog(activity, openType -> {
            if (openType == OpenType.QQ) {
                AppLauncher.launchQq(activity, new QqNotInstalledCallback(this, activity));
            } else if (openType == OpenType.WECHAT) {
                AppLauncher.launchWechat(activity, new WeChatNotInstalledCallback(this, activity));
            }
        });
        SdkCore.getMainHandler().postDelayed(dialog::show, 300);
    }

    /**
     * Opens progress before starting the load; ImageShareCallback closes it on success or failure,
     * so each onOpen gets one onClose. If loadBitmapAsync throws before handing off, the catch
     * closes it instead and no share result or error is reported.
     */
    private void shareImageEntry(final Activity activity, final ShareEntry entry,
                                 final OpenCloseListener progressCallback, final ShareCallback callback) {
        progressCallback.onOpen();
        try {
            ImageSaver.loadBitmapAsync(entry.getShareImageUrl(), new ImageShareCallback(this, progressCallback, entry, callback));
        } catch (Exception e) {
            progressCallback.onClose();
        }
    }

    private void copyToClipboard(final Activity activity, final String text) {
        AppLauncher.copyText(activity, text, new CopyFallbackCallback(this, activity));
    }

    /**
     * Text entries share getShareContent directly, with no image load and no progress indicator.
     * Unlisted targets report SHARE_PROFILE_NOT_SUPPORT only when an error callback was given.
     */
    private void dispatchTextShare(final ShareEnum shareEnum, final Activity activity, final ShareEntry entry,
                                   final ResultCallback<JsError> errorCallback) {
        switch (shareEnum) {
            case QQ:
            case WECHAT:
            case WECHAT_GROUP:
                VerificationAuthManager.getInstance().shareText(entry.getShareProfile(), entry.getShareContent(),
                        new TextShareResultCallback(this, activity));
                break;
            case COPY:
                copyToClipboard(activity, entry.getShareContent());
                break;
            default:
                if (errorCallback != null) {
                    errorCallback.onResult(JsError.SHARE_PROFILE_NOT_SUPPORT);
                }
                break;
        }
    }

    /**
     * First dispatch level: the entry's own share type picks the handler, and shareEnum, the
     * target chosen in the dialog, is passed down for the second level. An unknown type yields
     * SHARE_TYPE_NOT_SUPPORT, again only with a non-null error callback.
     */
    private void dispatchShare(final ShareEnum shareEnum, final Activity activity, final ShareEntry entry,
                               final OpenCloseListener progressCallback,
                               final ResultCallback<JsError> errorCallback) {
        switch (entry.getShareType()) {
            case SHARE_WEBPAGE:
                dispatchWebpageShare(shareEnum, activity, entry, progressCallback, errorCallback);
                break;
            case SHARE_TEXT:
                dispatchTextShare(shareEnum, activity, entry, errorCallback);
                break;
            case SHARE_IMAGE:
                dispatchImageShare(shareEnum, activity, entry, progressCallback, errorCallback);
                break;
            default:
                if (errorCallback != null) {
                    errorCallback.onResult(JsError.SHARE_TYPE_NOT_SUPPORT);
                }
                break;
        }
    }

    /**
     * Same shape as shareImageEntry: open progress, load the image at getShareImageUrl, and let
     * WebpageShareCallback close progress and share; a synchronous exception only closes progress.
     */
    private void shareWebpageEntry(final Activity activity, final ShareEntry entry,
                                   final OpenCloseListener callback, final ShareCallback shareCallback) {
        callback.onOpen();
        try {
            ImageSaver.loadBitmapAsync(entry.getShareImageUrl(),
                    new WebpageShareCallback(this, callback, entry, shareCallback));
        } catch (Exception e) {
            callback.onClose();
        }
    }

    private void dispatchImageShare(final ShareEnum shareEnum, final Activity activity, final ShareEntry entry,
                                    final OpenCloseListener progressCallback,
                                    final ResultCallback<JsError> errorCallback) {
        switch (shareEnum) {
            case QQ:
            case WECHAT:
            case WECHAT_GROUP:
                shareImageEntry(activity, entry, progressCallback, new ImageShareResultCallback(this, activity));
                break;
            // Copying an image entry copies its share content text, not the image.
            case COPY:
                copyToClipboard(activity, entry.getShareContent());
                break;
            default:
                if (errorCallback != null) {
                    errorCallback.onResult(JsError.SHARE_PROFILE_NOT_SUPPORT);
                }
                break;
        }
    }

    private void dispatchWebpageShare(final ShareEnum shareEnum, final Activity activity, final ShareEntry entry,
                                      final OpenCloseListener progressCallback,
                                      final ResultCallback<JsError> errorCallback) {
        switch (shareEnum) {
            case QQ:
            case WECHAT:
            case WECHAT_GROUP:
                shareWebpageEntry(activity, entry, progressCallback, new WebpageShareResultCallback(this, activity));
                break;
            // For webpage entries the copy target copies the share URL, unlike text and image
            // entries, which copy the content.
            case COPY:
                copyToClipboard(activity, entry.getShareUrl());
                break;
            default:
                if (errorCallback != null) {
                    errorCallback.onResult(JsError.SHARE_PROFILE_NOT_SUPPORT);
                }
                break;
        }
    }

    /**
     * The dialog listener runs dispatchShare with the chosen target and entry, capturing the
     * activity and both callbacks.
     */
    public void showShareChooser(final Activity activity, final OpenCloseListener progressCallback,
                                 final ResultCallback<JsError> errorCallback, List<ShareEntry> entries) {
        ShareChooserDialog dialog = new ShareChooserDialog(activity, entries, (shareEnum, entry) ->
                dispatchShare(shareEnum, activity, entry, progressCallback, errorCallback));
        dialog.show();
    }

    /**
     * Anything short of a non-empty entry list reports SHARE_PARAMS_ERROR and shows no dialog;
     * errorCallback is called here with no null check, so it must be non-null. For example, params
     * whose text is empty skip parsing, and text that yields ShareData with an empty entry list is
     * rejected the same way.
     */
    public void shareFromJson(final Activity activity, final Object params,
                              final OpenCloseListener progressCallback, final ResultCallback<JsError> errorCallback) {
        String jsonString = params.toString();
        // parseFailed covers only a null or empty string; whatever parseJsonSafe returns is
        // checked next, so a null ShareData or null entry list also leads to the error.
        boolean parseFailed = jsonString == null || TextUtils.isEmpty(jsonString);
        ShareData shareData = parseFailed ? null : GsonUtil.parseJsonSafe(jsonString, ShareData.class);
        List<ShareEntry> entries = shareData == null ? null : shareData.getShareEntries();
        if (parseFailed || entries == null || entries.isEmpty()) {
            errorCallback.onResult(JsError.SHARE_PARAMS_ERROR);
        } else {
            showShareChooser(activity, progressCallback, errorCallback, entries);
        }
    }
}
