/*
 * Shows a row of equal-width labels, one for each liveness step, each coloured by its step's
 * action. The whole row is rebuilt whenever the list or one step's state changes. setSteps and
 * setStepState may be called before the view exists. In that case showSteps returns early, and
 * onCreateView draws the stored list once the layout is inflated.
 */
package io.kyoto.linkface.motion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensetime.sample.common.motion.R;

import io.kyoto.linkface.motion.model.LivenessStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel of the liveness actions in order: the current one in ginger yellow, done ones white,
 * the rest gray.
 */
public class MotionStepFragment extends Fragment {

    private List<LivenessStep> steps = new ArrayList<>();
    private LinearLayout stepsLayout;

    public static MotionStepFragment newInstance() {
        return new MotionStepFragment();
    }

    public void setSteps(List<LivenessStep> steps) {
        // The caller's list itself is kept, not a copy.
        this.steps = steps;
        showSteps();
    }

    public void setStepState(int index, LivenessStep.StepAction action) {
        // An index outside the list makes List.get throw IndexOutOfBoundsException before anything
        // is redrawn.
        steps.get(index).setAction(action);
        showSteps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_motion_steps, container, false);
        stepsLayout = view.findViewById(R.id.layout_steps);
        showSteps();
        return view;
    }

    private void showSteps() {
        if (stepsLayout == null) {
            return;
        }
        // Removing the old labels first keeps repeated calls from stacking duplicates.
        stepsLayout.removeAllViews();
        for (LivenessStep step : steps) {
            TextView stepView = new TextView(stepsLayout.getContext());
            stepView.setText(step.getTag());
            stepView.setGravity(Gravity.CENTER);
            // A step whose action is null would make this switch throw NullPointerException.
            switch (step.getAction()) {
                case STEP_CURRENT:
                    stepView.setTextColor(getResources().getColor(R.color.common_interaction_ginger_yellow));
                    break;
                case STEP_COMPLETED:
                    stepView.setTextColor(Color.WHITE);
                    break;
                // STEP_UNDO, and any other value, is drawn gray.
                default:
                    stepView.setTextColor(Color.GRAY);
                    break;
            }
            // A width of 0 with weight 1 splits the row evenly, so four steps each take a quarter.
            stepsLayout.addView(stepView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
