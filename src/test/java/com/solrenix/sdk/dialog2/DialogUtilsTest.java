package com.solrenix.sdk.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solrenix.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void optionSheetChoiceReachesTheCallbackWithItsKey() {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("PICK_IMAGE", "从相册选取");
        options.put("TAKE_PHOTO", "拍照");
        DialogUtils.showOptionsDialog(activity, options, (key, label) -> clicks.add(key + "=" + label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.action_dialog_linearlayout);
        assertEquals(3, items.getChildCount());
        assertEquals(View.GONE, items.getChildAt(0).getVisibility());
        items.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("TAKE_PHOTO=拍照"), clicks);
        assertFalse(dialog.isShowing());

        DialogUtils.showOptionsDialog(activity, options, (key, label) -> clicks.add(key));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.action_dialog_botbtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.size());
    }
}
