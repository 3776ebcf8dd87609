/*
 * Scroll listener that sums dy only in the direction that would flip its state, hides past 25
 * pixels down, shows past 25 up, then resets the sum; subclasses supply hide, show and a per-event
 * onScrolled hook.
 */
package xyz.dratenix.whatscut.shared.Utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScroll extends RecyclerView.OnScrollListener {
    private static final String TAG = RecyclerViewScroll.class.getSimpleName();
    private static final float MINIMUM = 25;

    private int scrollDist = 0;
    public boolean isVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        onScrolled();

        if (isVisible && scrollDist > MINIMUM) {
            // If hide returns false, state and sum stay as they are, so the next scroll event
            // tries again.
            if (hide()) {
                scrollDist = 0;
                isVisible = false;
            }
        } else if (!isVisible && scrollDist < -MINIMUM) {
            show();
            scrollDist = 0;
            isVisible = true;
        }

        // Adding after the check means the flip happens on the event after the sum crosses 25: dy
        // 20 then 10 reaches 30, and the third event hides.
        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            scrollDist += dy;
        }
    }

    public abstract boolean hide();

    public abstract void show();

    public abstract void onScrolled();
}
