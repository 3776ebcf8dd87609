/*
 * Callback for Home key presses, split into short and long presses.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
