/*
 * Stand-in for the ruler-picker library's RulerValuePickerListener (not served): told of each value
 * the ruler passes while it is dragged, and of the value it settles on when released.
 */
package com.kevalpatel2106.rulerpicker;

public interface RulerValuePickerListener {
    void onValueChange(int selectedValue);

    void onIntermediateValueChange(int selectedValue);
}
