/*
 * Stand-in for the material-range-bar library's RangeBar (not served): a bar of ticks from tick
 * start to tick end, one every tick interval, with a left and a right selector on tick indices.
 * Dragging the nearer selector snaps it to a tick, and setting the indices reports the change with
 * the indices and the tick values as text. Pins with the values show over the selectors when the
 * pin radius is above 0 (only while touching, with temporary pins). Sizes set in code are in pixels.
 */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        default void onTouchStarted(RangeBar rangeBar) {
        }

        default void onTouchEnded(RangeBar rangeBar) {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int tickColor = Color.BLACK;
    private boolean temporaryPins = true;
    private final float selectorSize;
    private float selectorBoundarySize = 0;
    private int selectorColor = 0xFF0099CC;
    private int selectorBoundaryColor = Color.WHITE;
    private float pinRadius;
    private int connectingLineColor = 0xFF0099CC;
    private float barWeight;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private Boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        selectorSize = 8 * density;
        pinRadius = 12 * density;
        barWeight = 2 * density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        ticksChanged();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        ticksChanged();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        ticksChanged();
    }

    /** New ticks put the selectors at both ends. */
    private void ticksChanged() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        invalidate();
    }

    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
        invalidate();
    }

    public void setTemporaryPins(boolean temporaryPins) {
        this.temporaryPins = temporaryPins;
        invalidate();
    }

    public void setSelectorBoundarySize(int size) {
        selectorBoundarySize = size;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setSelectorBoundaryColor(int color) {
        selectorBoundaryColor = color;
        invalidate();
    }

    public void setPinRadius(float radius) {
        pinRadius = radius;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        invalidate();
    }

    public void setBarWeight(float weight) {
        barWeight = weight;
        invalidate();
    }

    private int tickCount() {
        return tickInterval > 0 ? (int) ((tickEnd - tickStart) / tickInterval) + 1 : 1;
    }

    /** Puts the selectors on the given ticks (kept in range and in order) and reports it. */
    public void setRangePinsByIndices(int left, int right) {
        int last = tickCount() - 1;
        // Out-of-range indices are clamped here, with the right index kept at or after the left
        // one; the library's RangeBar instead throws IllegalArgumentException for an index outside
        // the ticks.
        leftIndex = Math.max(0, Math.min(last, left));
        rightIndex = Math.max(leftIndex, Math.min(last, right));
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueText(leftIndex), valueText(rightIndex));
        }
    }

    private String valueText(int index) {
        float value = tickStart + index * tickInterval;
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private float margin() {
        return Math.max(selectorSize + selectorBoundarySize, pinRadius);
    }

    private float xOf(int index) {
        int last = Math.max(1, tickCount() - 1);
        return margin() + (getWidth() - 2 * margin()) * index / last;
    }

    private int indexAt(float x) {
        int last = tickCount() - 1;
        float share = (x - margin()) / Math.max(1, getWidth() - 2 * margin());
        return Math.max(0, Math.min(last, Math.round(share * last)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = pinRadius > 0 ? getHeight() - margin() : getHeight() / 2f;
        paint.setStrokeWidth(barWeight);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), cy, xOf(tickCount() - 1), cy, paint);
        if (Color.alpha(tickColor) != 0 && tickCount() <= getWidth() / 4) {
            paint.setColor(tickColor);
            for (int i = 0; i < tickCount(); i++) {
                canvas.drawCircle(xOf(i), cy, barWeight, paint);
            }
        }
        paint.setColor(connectingLineColor);
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, paint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            float x = xOf(index);
            paint.setColor(selectorBoundaryColor);
            canvas.drawCircle(x, cy, selectorSize + selectorBoundarySize, paint);
            paint.setColor(selectorColor);
            canvas.drawCircle(x, cy, selectorSize, paint);
            if (pinRadius > 0 && (!temporaryPins || draggingLeft != null)) {
                float pinY = cy - selectorSize - pinRadius * 1.5f;
                canvas.drawCircle(x, pinY, pinRadius, paint);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(pinRadius * 0.8f);
                canvas.drawText(valueText(index), x, pinY + pinRadius * 0.3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) <= Math.abs(event.getX() - xOf(rightIndex))
                        && !(leftIndex == rightIndex && event.getX() > xOf(rightIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    int left = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
                    int right = draggingLeft ? rightIndex : Math.max(index, leftIndex);
                    if (left != leftIndex || right != rightIndex) {
                        leftIndex = left;
                        rightIndex = right;
                        changed();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null && listener != null) {
                    listener.onTouchEnded(this);
                }
                draggingLeft = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
