/*
 * Provides a LinearLayoutManager whose programmatic smooth scrolls move at a fixed, slower pace.
 * The constructors only forward to the parent. smoothScrollToPosition builds a
 * LinearSmoothScroller that asks this manager which way to scroll and derives its speed from the
 * screen density.
 */
package xyz.dratenix.whatscut.storystreampage.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Time in milliseconds to scroll one inch of screen; larger values give slower scrolls.
     */
    private static final float MILLISECONDS_PER_INCH = 200f;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation,
                                     boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager, which accounts for orientation and reverse
                // layout, to tell the scroller in which direction the target lies.
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                // Dividing by density keeps the time per inch constant. On a 420 dpi screen this
                // gives 200 / 420 ≈ 0.48 ms per pixel, so a 1000-pixel scroll takes about 476 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target must be set before starting. startSmoothScroll hands the scroller to the
        // RecyclerView and stops any other smooth scroll still running.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
