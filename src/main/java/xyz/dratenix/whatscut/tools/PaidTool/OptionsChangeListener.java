/*
 * Callback contract through which an effects options list reports reordering, additions, duration
 * changes, deletions and clicks by effect number.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.view.View;

public interface OptionsChangeListener {
    void onPositionChange(int previous, int effectNumber);
    void onAddItemClicked(int effectNumber);
    void onDurationChanged(int effectNumber,int duration);
    void onDeleteClicked(View view, int effectNumber);
    void onEffectClicked(int effectNumber);

}
