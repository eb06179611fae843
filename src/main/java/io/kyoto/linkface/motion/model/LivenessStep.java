package io.kyoto.linkface.motion.model;

/**
 * One action of the liveness sequence, as the step panel shows it.
 */
public class LivenessStep {

    public enum StepAction {
        STEP_UNDO, STEP_CURRENT, STEP_COMPLETED
    }

    private final String tag;
    private StepAction action;

    public LivenessStep(String tag, StepAction action) {
        this.tag = tag;
        this.action = action;
    }

    public String getTag() {
        return tag;
    }

    public StepAction getAction() {
        return action;
    }

    public void setAction(StepAction action) {
        this.action = action;
    }
}
