package com.solrenix.verify.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrenix.sdk.share.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAndLoginTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShareEntry entry(String profile, String type, String content) {
        ShareEntry entry = new ShareEntry(profile, "标题", content, null, "https://h/s");
        entry.setShareType(type);
        return entry;
    }

    private ShareCallback shareCallback() {
        return new ShareCallback() {
            public void onCancel() { events.add("cancel"); }
            public void onComplete() { events.add("complete"); }
            public void onError() { events.add("error"); }
        };
    }

    @Test
    public void chooserShowsTargetsWithEntriesAndHandsOnThePickAfterClosing() {
        ShareEntry wechat = entry("wechat", "text", "分享文本");
        ShareChooserDialog dialog = new ShareChooserDialog(activity, Arrays.asList(wechat, entry("link", "text", "t")),
                (target, picked) -> events.add(target + ":" + picked.getShareContent() + ":" + dialogShowing()));
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_copy).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_qq).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_wechat_group).getVisibility());
        dialog.findViewById(R.id.share_wechat).performClick();
        idle();
        assertEquals(List.of("WECHAT:分享文本:false"), events);

        // The picked entry goes to JShare as a type 1 text share.
        VerificationAuthManager.getInstance().initSdks(activity, true);
        VerificationAuthManager.getInstance().shareText(wechat.getShareProfile(), wechat.getShareContent(), shareCallback());
        VerificationAuthManager.getInstance().shareText(ShareEnum.COPY, "x", shareCallback());
        VerificationAuthManager.getInstance().shareWebPage(ShareEnum.QQ, "t", "c", null, "", shareCallback());
        idle();
        assertEquals(List.of("WECHAT:分享文本:false", "error", "error", "complete"), events);
        assertEquals(1, JShareInterface.lastShared().getShareType());
        assertEquals("分享文本", JShareInterface.lastShared().getText());
    }

    private boolean dialogShowing() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void copyPutsTextOnTheClipboardThenOffersWechatOrQq() {
        LoginActionListener listener = new LoginActionListener() {
            public void onPrimaryAction() { events.add("failed"); }
            public void onSecondaryAction() { events.add("copied"); }
        };
        AppLauncher.copyText(activity, "复制内容", listener);
        AppLauncher.copyText(activity, "", listener);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制内容", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of("copied", "failed"), events);

        CopyConfirmDialog dialog = new CopyConfirmDialog(activity, type -> events.add(type.name()));
        dialog.show();
        assertTrue(((TextView) dialog.findViewById(R.id.copy_success_text)).getText().toString().contains("微信"));
        dialog.findViewById(R.id.paste_qq).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("QQ", events.get(2));
    }

    @Test
    public void openingAnAppThatIsNotInstalledEnds() {
        shadowOf(activity.getApplication()).checkActivities(true);
        LoginStateListener listener = new LoginStateListener() {
            public void onStateStart() { events.add("start"); }
            public void onStateEnd() { events.add("end"); }
        };
        AppLauncher.share(activity, "wechat", listener);
        AppLauncher.share(activity, "qq", listener);
        AppLauncher.share(activity, "weibo", listener);
        assertEquals(List.of("end", "end", "end"), events);
    }

    @Test
    public void preLoginFailsWithoutAnOperatorSimAndDeliversTheTokenWithOne() {
        VerificationAuthManager manager = VerificationAuthManager.getInstance();
        manager.initSdks(activity, false);
        JVerificationInterface.setSimLogin(null, null);
        manager.preLogin(activity, "https://h/reg", "https://h/user", recorder());
        idle();
        assertEquals(List.of("prepare", "failed"), events);

        events.clear();
        JVerificationInterface.setSimLogin("CM", "token-1");
        manager.preLogin(activity, "https://h/reg", "https://h/user", recorder());
        idle();
        JVerificationInterface.setSimLogin(null, null);
        assertEquals(List.of("prepare", "success", "token:token-1", "complete"), events);
    }

    private PreLoginCallback recorder() {
        return new PreLoginCallback() {
            public void onLoginStart() { events.add("switch"); }
            public void onPreLoginSuccess(String lpt) { events.add("token:" + lpt); }
            public void onLoginSuccess() { events.add("success"); }
            public void onLoginPrepare() { events.add("prepare"); }
            public void onLoginFailed() { events.add("failed"); }
            public void onComplete() { events.add("complete"); }
            public void onFailure(int code, String errMsg) { events.add("failure:" + code); }
        };
    }
}
