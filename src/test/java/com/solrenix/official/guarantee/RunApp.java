/*
 * Resolves this package's launcher activity the way a home screen would, starts it under
 * Robolectric, and prints what a first-time user meets. It prints the application class and
 * screen, then the consent dialog's title, first segment and agree button, then taps agree and
 * prints the screen that tap starts with the URL extra it carries. Every step depends on the one
 * before, so a missing dialog or started activity ends the run with a NullPointerException instead
 * of printing.
 */
package com.solrenix.official.guarantee;

import static com.solrenix.testing.TestHost.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.solrenix.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher does, on Robolectric, and prints what the user reaches. Not part of
 * the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        // Restricting the MAIN/LAUNCHER query to the app's own package keeps other resolvable
        // launcher entries out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the declared launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, main).setup().get();
        settle();
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName() + ", screen: " + type.getSimpleName());

        // The latest dialog is expected to be the consent dialog the launcher screen shows on a
        // first launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText());
        System.out.println("  " + ((TextView) dialog.findViewById(R.id.segment_1)).getText());
        TextView agree = dialog.findViewById(R.id.positive);
        System.out.println("Tap: " + agree.getText());
        agree.performClick();

        // The agree tap must have started an activity from this screen, or next is null here.
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("Screen: " + next.getComponent().getShortClassName() + " loading " + next.getStringExtra("activity_intent_url_key"));
    }
}
