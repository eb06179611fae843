package io.kyoto.linkface.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sensetime.sample.common.motion.R;

import io.kyoto.linkface.CameraFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionLivenessActivityTest {
    private ActivityController<MotionLivenessActivity> controller;
    private MotionLivenessActivity activity;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraFrames.addCameras();
        controller = Robolectric.buildActivity(MotionLivenessActivity.class).setup();
        activity = controller.get();
        CameraFrames.createSurface(activity.cameraPreview);
    }

    @Test
    public void framesTakeTheStepsAndReturnTheResultAndImages() throws Exception {
        // One frame aligns the face, one asks for each of the four actions, one ends the last.
        for (int i = 0; i < 6; i++) {
            CameraFrames.feed(activity.cameraManager, 40 * i);
            if (i >= 1 && i <= 4) {
                assertEquals(i - 1, activity.currentStep);
            }
        }
        controller.pause();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("result_deal_error_inner", true));
        String dir = MotionLivenessActivity.livenessDir;
        assertTrue(new String(Files.readAllBytes(new File(dir + "motionLivenessResult").toPath())).contains("\"actions\":[0,1,3,2]"));
        for (int i = 0; i < 4; i++) {
            assertTrue(new File(dir + i + ".jpg").length() > 0);
        }
    }

    @Test
    public void backKeepsTheCancelThroughPause() {
        activity.findViewById(R.id.img_back).performClick();
        controller.pause();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
