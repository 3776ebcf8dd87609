/*
 * Adds horizontal gaps to a strip of thumbnails in a RecyclerView. The first item gets leading
 * space, and when the strip holds more than ten thumbnails the last one also gets trailing space;
 * all other sides stay zero.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);

        if (itemPos == 0) {
            if (thumbnailsCount > 10)
                outRect.left = space;
            else
                outRect.left =  space;
            outRect.right = 0;
        } else {
            // only the last item of a long strip gets trailing space
            int rightSpace = 0;
            // Example: with thumbnailsCount 12 and space 8, position 11 gets a right offset of 8;
            // with 10 or fewer thumbnails, no item gets one.
            int lastPos = thumbnailsCount;
            if (thumbnailsCount > 10) {
                lastPos -= 1;
                if (itemPos == lastPos) {
                    rightSpace = space;
                }
            }
            outRect.left = 0;
            outRect.right = rightSpace;

        }
    }
}
