/*
 * A mutable pair of strings for one instruction step: its text and its step number, which is kept
 * as text. ToolStepsAdapter reads both fields directly within the package.
 */
package xyz.dratenix.whatscut.ToolStepsBottomSheet;

public class ToolStep {
    String stepInfo;
    String stepCount;

    public ToolStep(String stepInfo, String stepCount) {
        this.stepInfo = stepInfo;
        this.stepCount = stepCount;
    }

    public String getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(String stepInfo) {
        this.stepInfo = stepInfo;
    }

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }
}
