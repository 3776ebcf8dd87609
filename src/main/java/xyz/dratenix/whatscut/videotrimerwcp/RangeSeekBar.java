/*
 * The selection is kept as two fractions of the span, from 0 to 1. toValue turns a fraction into
 * milliseconds and toScreen turns it into pixels on the track. Touches are turned back into
 * fractions and clamped to the track and to the minimum gap. The listener hears about the press,
 * about each move when notifyWhileDragging is set, and about the release. The setters move the
 * fractions without notifying the listener.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The trimmer's range bar over the thumbnail strip. It spans [min, max] in milliseconds between
 * 35dp margins, the same track the activity places its position marker on. A thumb is dragged
 * from its margin side; the two selected values never come closer than the minimum cut time.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * action is the reported MotionEvent action: ACTION_DOWN, ACTION_MOVE or ACTION_UP. The
         * two values are the selection in milliseconds.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private final float padding;
    private final float thumbWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Invariant: 0 <= normalizedMin <= normalizedMax <= 1.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /**
     * Stays 0 until set, which lets the thumbs meet.
     */
    private long minCutTime;
    private boolean notifyWhileDragging;
    /**
     * Null whenever no drag is in progress.
     */
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.padding = UIUtil.dip2px(context, 35);
        this.thumbWidth = UIUtil.dip2px(context, 12);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(long value) {
        // Clamped so the value cannot pass the other thumb, but the minimum gap is not applied
        // here.
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private long toValue(double normalized) {
        // Example: a span of 0 to 30000 and a fraction of 0.5 give 15000.
        return (long) (absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    private double toNormalized(long value) {
        // A zero span maps every value to 0 instead of dividing by zero.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (double) (value - absoluteMin) / (absoluteMax - absoluteMin)));
    }

    private float toScreen(double normalized) {
        // Example: a 1000 px view with 100 px padding has an 800 px track, so a fraction of 0.25
        // lands at 300.
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double toNormalizedFromScreen(float x) {
        float track = getWidth() - 2 * padding;
        // Before layout the track has no width, so any touch maps to 0.
        if (track <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - padding) / track));
    }

    /**
     * The smallest normalized gap the minimum cut time allows.
     */
    private double minGap() {
        // Example: a minimum cut of 3000 over a 30000 span gives 0.1.
        return absoluteMax == absoluteMin ? 0d : (double) minCutTime / (absoluteMax - absoluteMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toScreen(normalizedMin);
        float right = toScreen(normalizedMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#99000000"));
        // The areas outside the selection are dimmed, and the thumbs are drawn just outside its
        // edges. 4 px lines mark the top and bottom of the selection.
        canvas.drawRect(padding, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth() - padding, getHeight(), paint);
        paint.setColor(Color.parseColor("#FFFFC107"));
        canvas.drawRect(left - thumbWidth, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + thumbWidth, getHeight(), paint);
        canvas.drawRect(left, 0, right, 4, paint);
        canvas.drawRect(left, getHeight() - 4, right, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(x);
                if (pressedThumb == null) {
                    // A press on neither thumb is left to the default handling and starts no drag.
                    return super.onTouchEvent(event);
                }
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                double value = toNormalizedFromScreen(x);
                if (pressedThumb == Thumb.MIN) {
                    // Example: with normalizedMax at 0.5 and a gap of 0.1, dragging the min thumb
                    // to 0.45 stops it at 0.4.
                    normalizedMin = Math.max(0d, Math.min(value, normalizedMax - minGap()));
                } else {
                    normalizedMax = Math.min(1d, Math.max(value, normalizedMin + minGap()));
                }
                invalidate();
                if (notifyWhileDragging) {
                    notifyListener(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is reported to the listener as ACTION_UP.
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                // Reported before pressedThumb is cleared, so the listener still learns which
                // thumb was let go.
                notifyListener(MotionEvent.ACTION_UP);
                pressedThumb = null;
                return true;
            default:
                // Other events are consumed only while a drag is in progress.
                return pressedThumb != null;
        }
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    /**
     * The thumb whose handle, outside the selected range, lies under x; the nearer one when both do.
     */
    private Thumb thumbAt(float x) {
        float left = toScreen(normalizedMin);
        float right = toScreen(normalizedMax);
        float reach = thumbWidth * 2;
        // Each hit zone reaches twice the thumb width outward from its range edge and one thumb
        // width inward. With a 36 px thumb, the min zone runs from 72 px left of the edge to 36 px
        // right of it.
        boolean onMin = x >= left - reach && x <= left + thumbWidth;
        boolean onMax = x >= right - thumbWidth && x <= right + reach;
        if (onMin && onMax) {
            return Math.abs(x - left) <= Math.abs(x - right) ? Thumb.MIN : Thumb.MAX;
        }
        return onMin ? Thumb.MIN : onMax ? Thumb.MAX : null;
    }
}
