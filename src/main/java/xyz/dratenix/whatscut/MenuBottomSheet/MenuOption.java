/*
 * Holds one menu row: a drawable resource id for the icon, its text, and whether it can be tapped.
 * It is Serializable so a list of these can travel in fragment arguments.
 */
package xyz.dratenix.whatscut.MenuBottomSheet;

import java.io.Serializable;

public class MenuOption implements Serializable {
    private int iconResource;
    private String optionText;
    private boolean isEnabled;

    /**
     * The icon parameter is stored unchecked. OptionsAdapter later passes it to
     * Context.getDrawable, so it must be a valid drawable id.
     */
    public MenuOption(int iconRsource, String optionText, boolean isEnabled) {
        this.iconResource = iconRsource;
        this.optionText = optionText;
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
