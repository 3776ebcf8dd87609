/*
 * Stand-in for the RangeSeekBar library's RangeSeekBar (not served): a horizontal track with two
 * thumbs that choose a left and a right value within a range, at least the minimum interval apart.
 * Dragging the nearer thumb or setting the values reports the change to the listener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The library's own XML attributes are not read here, so the range starts at 0 to 100 and the
 * colours and sizes are fixed; there is no single-thumb mode and no steps either.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float leftValue = 0;
    private float rightValue = 100;
    private Boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        leftValue = min;
        rightValue = max;
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        this.leftValue = clamp(leftValue, min, max);
        this.rightValue = clamp(rightValue, this.leftValue, max);
        changed(false);
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float trackWidth() {
        return getWidth() - 2 * thumbRadius;
    }

    private float xOf(float value) {
        return thumbRadius + (max > min ? (value - min) / (max - min) : 0) * trackWidth();
    }

    private float valueAt(float x) {
        return min + clamp((x - thumbRadius) / Math.max(1, trackWidth()), 0, 1) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue))
                        && !(leftValue == rightValue && x > xOf(rightValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    if (draggingLeft) {
                        leftValue = clamp(valueAt(x), min, Math.max(min, rightValue - minInterval));
                    } else {
                        rightValue = clamp(valueAt(x), Math.min(max, leftValue + minInterval), max);
                    }
                    changed(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null && listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                draggingLeft = null;
                return true;
            default:
                return true;
        }
    }
}
