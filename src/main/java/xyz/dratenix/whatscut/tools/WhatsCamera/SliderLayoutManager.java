/*
 * A horizontal LinearLayoutManager with a LinearSnapHelper, attached when the list is attached, so
 * a fling settles with one item centred. Each time scrolling becomes idle, it finds the visible
 * child whose decorated centre is nearest the list's centre and passes that child's layout
 * position to the listener.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal slider whose items snap to the middle; when scrolling stops, the item in the middle
 * is reported as selected.
 */
public class SliderLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(int layoutPosition);
    }

    private final OnItemSelectedListener listener;
    private RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public SliderLayoutManager(Context context, OnItemSelectedListener listener) {
        super(context, HORIZONTAL, false);
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper needs the RecyclerView, which this manager receives only here. The same
        // view is kept for the width and position lookups.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so drags and settling scrolls call nothing.
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || listener == null) {
            return;
        }
        int middle = recyclerView.getWidth() / 2;
        int closest = -1;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In a list 1000 px wide the middle is 500. Children spanning 300–500 and 480–720 have
            // centres 400 and 600, both 100 away, and the strict < keeps the first one found.
            int childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childMiddle - middle);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = recyclerView.getChildLayoutPosition(child);
            }
        }
        // With no children, closest stays -1 and the listener receives -1.
        listener.onItemSelected(closest);
    }
}
