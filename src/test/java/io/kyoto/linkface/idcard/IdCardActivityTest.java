package io.kyoto.linkface.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardActivityTest {

    @Test
    public void aFrameGivesTheScannedSideImageInTheResult() throws Exception {
        CameraFrames.addCameras();
        for (int side = 1; side <= 2; side++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdCardActivity.class)
                    .putExtra("extra_scan_mode", 1).putExtra("extra_scan_side", side)
                    .putExtra("extra_key_require", side == 1 ? 63 : 192);
            ActivityController<IdCardActivity> controller = Robolectric.buildActivity(IdCardActivity.class, intent).setup();
            IdCardActivity activity = controller.get();
            CameraFrames.createSurface(activity.frameMapper);
            CameraFrames.feed(activity.cameraPreview, 200);

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(side, result.getIntExtra("extra_card_side", -1));
            assertNotNull(result.getParcelableExtra("extra_id_card_info"));
            String image = result.getStringExtra(side == 1 ? "extra_front_result_image" : "extra_back_result_image");
            assertTrue(new File(image).length() > 0);
            assertNull(result.getStringExtra(side == 1 ? "extra_back_result_image" : "extra_front_result_image"));
            controller.pause().stop().destroy();
        }
    }
}
