/*
 * Stand-in for the shawnlin NumberPicker library (not served), handing on to Android's own
 * android.widget.NumberPicker: values, displayed values, wheel wrapping and the value-change
 * listener are the platform's. Adds the listener type the app implements (it takes this class),
 * the fading edge switch and a switch that turns scrolling by touch off.
 */
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private boolean scrollerEnabled = true;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    public void setFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    public void setScrollerEnabled(boolean enabled) {
        scrollerEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollerEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollerEnabled && super.onTouchEvent(event);
    }
}
