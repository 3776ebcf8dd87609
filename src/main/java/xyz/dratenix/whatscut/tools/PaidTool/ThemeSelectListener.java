/*
 * Callback telling a listener which theme was picked and its adapter position.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;

public interface ThemeSelectListener {
    void onThemeSelected(Themes themes,int adapterPosition);
}
