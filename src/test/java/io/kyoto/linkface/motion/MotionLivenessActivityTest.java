/*
 * Opens the motion liveness screen under Robolectric with a plain Application and camera and
 * storage granted, then checks that tapping back leaves the activity's result as canceled after it
 * is paused.
 */
package io.kyoto.linkface.motion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.sensetime.sample.common.motion.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionLivenessActivityTest {
    private ActivityController<MotionLivenessActivity> controller;
    private MotionLivenessActivity activity;

    @Before
    public void open() {
        // Granted before setup, so everything the activity checks while it is created and resumed
        // already sees both permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MotionLivenessActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void backKeepsTheCancelThroughPause() {
        activity.findViewById(R.id.img_back).performClick();
        // Pausing after the click checks that the pause path does not overwrite the cancel result.
        controller.pause();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
