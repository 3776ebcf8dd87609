/*
 * Linear layout manager whose smooth scrolls run at a fixed physical speed: each
 * smoothScrollToPosition call builds a new LinearSmoothScroller, sets its target and starts it,
 * while the scroll direction still comes from this manager's layout.
 */
package xyz.dratenix.whatscut.storystreampage.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinerLayout extends LinearLayoutManager {

    public SmoothScrollLinerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SmoothScrollLinerLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    // Time to cover one inch of screen; raising it slows the scroll down.
                    private static final float MILLISECONDS_PER_INCH = 100f;

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                      return SmoothScrollLinerLayout.this
                              .computeScrollVectorForPosition(targetPosition);
                    }

                    //Milliseconds needed to scroll one pixel, which sets the scroll speed
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // At 480 dpi this gives 100/480 ≈ 0.21 ms per pixel, so a 960-pixel scroll
                        // (two inches) takes about 200 ms on any density.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }

                };

        // The target is set before starting, since the scroller aims at it once started.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
