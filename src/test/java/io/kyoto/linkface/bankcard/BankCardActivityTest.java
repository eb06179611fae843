package io.kyoto.linkface.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import io.kyoto.linkface.CameraFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardActivityTest {

    @Test
    public void cardReadFromAFrameIsCheckedOnlineAndReturned() throws Exception {
        CameraFrames.addCameras();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra("extra_card_orientation", 2);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        CameraFrames.createSurface(activity.maskGeometry);
        // The online check's spinner turns for ever: its frames wait for the clock, which await moves.
        ShadowChoreographer.setPaused(true);
        // A dark frame shows no card; the scan goes on.
        CameraFrames.await(() -> !ocr.bankcard.BankCardService.getInstance().isPending("init"));
        CameraFrames.feed(activity.scanConfig, 10);
        CameraFrames.await(() -> !ocr.bankcard.BankCardService.getInstance().isPending("scan"));
        assertFalse(activity.isFinishing());
        CameraFrames.feed(activity.scanConfig, 150);
        CameraFrames.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        DetectBankCardInfo info = result.getParcelableExtra("extra_card_info");
        assertEquals("5555555555555555", info.a());
        assertEquals("5555555555555555", result.getStringExtra("extra_card_number"));
        assertTrue(new File(result.getStringExtra("extra_card_result_image")).length() > 0);
    }
}
