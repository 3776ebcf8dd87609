package xyz.dratenix.whatscut.shared.models;

import android.content.Intent;

/**
 * The name, icon and intent that open the tool a story was made with.
 */
public class ToolIntentInfo {

    private String toolDisplayName;
    private int iconId;
    private Intent intent;

    public String getToolDisplayName() {
        return toolDisplayName;
    }

    public void setToolDisplayName(String toolDisplayName) {
        this.toolDisplayName = toolDisplayName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
