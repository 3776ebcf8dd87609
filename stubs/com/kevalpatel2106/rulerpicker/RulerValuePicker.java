/*
 * Stand-in for the ruler-picker library's RulerValuePicker (not served): a horizontal ruler of whole
 * values between a minimum and a maximum, under a fixed indicator in the middle. Dragging slides the
 * ruler and reports each value that reaches the indicator; releasing reports the value chosen.
 * selectValue moves the ruler without telling the listener.
 */
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerValuePicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private int minValue = 0;
    private int maxValue = 100;
    private int currentValue = 0;
    private float downX;
    private int downValue;
    private RulerValuePickerListener listener;

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        // The attribute set only reaches View here, while the library reads its ruler's colours,
        // sizes and range from XML attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    public void setMinMaxValue(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        currentValue = clamp(currentValue);
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void selectValue(int value) {
        currentValue = clamp(value);
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getWidth() / 2f;
        float height = getHeight();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(spacing / 8);
        int visible = (int) (middle / spacing) + 1;
        for (int value = Math.max(minValue, currentValue - visible); value <= Math.min(maxValue, currentValue + visible); value++) {
            float x = middle + (value - currentValue) * spacing;
            boolean major = value % 5 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.5f : 0.3f), paint);
            if (value % 10 == 0) {
                canvas.drawText(String.valueOf(value), x, height * 0.5f + paint.getTextSize(), paint);
            }
        }
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(spacing / 4);
        canvas.drawLine(middle, 0, middle, height * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = currentValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = clamp(downValue - Math.round((event.getX() - downX) / spacing));
                if (value != currentValue) {
                    currentValue = value;
                    invalidate();
                    if (listener != null) {
                        listener.onIntermediateValueChange(value);
                    }
                }
                return true;
            // Releasing reports the value at once here. The library lets the ruler fling on and
            // calls onValueChange only once the scroll has stopped.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onValueChange(currentValue);
                }
                return true;
            default:
                return true;
        }
    }
}
