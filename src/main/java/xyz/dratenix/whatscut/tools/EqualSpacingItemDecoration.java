/*
 * Sets item offsets so the gaps between items are equal. Each item takes the gap before it along
 * the list's axis, only the last item also takes the gap after it, and both sides across the axis
 * get the full gap.
 */
package xyz.dratenix.whatscut.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap of spacing pixels around every item of a list laid out HORIZONTAL (0) or VERTICAL
 * (1); neighbours share one gap.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With spacing 8 and three horizontal items, each left is 8 and only item 2 gets a right
        // of 8, so the row shows 8 px between items and at both ends.
        boolean last = position == count - 1;
        // Any displayMode other than HORIZONTAL uses the vertical branch.
        if (displayMode == HORIZONTAL) {
            outRect.left = spacing;
            outRect.right = last ? spacing : 0;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = last ? spacing : 0;
        }
    }
}
