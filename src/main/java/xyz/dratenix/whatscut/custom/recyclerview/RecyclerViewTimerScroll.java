/*
 * Scroll listener for a grid of stories that tracks which items are fully visible. It compares
 * each scroll's first and last fully visible positions with the previous ones: items entering view
 * get setDisplayTime and items leaving get updateViewTime. It also calls the abstract onScrolled
 * near the end of the list and drives an optional hide/show callback pair from accumulated
 * vertical scroll. Items come from either a Story list or a StoryIdObject list, chosen by
 * constructor.
 */
package xyz.dratenix.whatscut.custom.recyclerview;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

/*
 *
 * Scroll listener for the Recyclerview.
 * Abstract class.
 *
 * */
public abstract class RecyclerViewTimerScroll extends RecyclerView.OnScrollListener {

    /**
     * Pixels of vertical scroll that must build up in one direction before hide or show is
     * triggered.
     */
    private static final float MINIMUM = 25;



    private static final String TAG = RecyclerViewTimerScroll.class.getSimpleName();
    private int scrollDist = 0;
    private boolean isVisible = true;

    private List<Story> storyList;

    private List<StoryIdObject> storyIdObjectList;

    private boolean typeIdObject = false; //if type is idObject / Else it is a story object

    /**
     * -1 means no range has been recorded yet.
     */
    private int previousFirstItem = -1, previousLastItem = -1; //to maintain values for the Recyclerview adapter
    private GridLayoutManager gridLayoutManager = null;

    private int visibleItemCount;
    private int firstVisibleItemPosition;
    private int lastVisibileItemPosition;
    private int totalItemCount;

    public RecyclerViewTimerScroll(List<Story> storyList) {
        this.storyList = storyList;
    }


    /**
     * The boolean's value is not read; using this constructor alone selects StoryIdObject mode.
     */
    public RecyclerViewTimerScroll(List<StoryIdObject> storyList, boolean idObject) {
        this.storyIdObjectList = storyList;
        typeIdObject = true;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Throws ClassCastException unless the RecyclerView uses a GridLayoutManager.
        gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        visibleItemCount = gridLayoutManager.getChildCount();
        totalItemCount = gridLayoutManager.getItemCount();
        firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        lastVisibileItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();

        Log.d(TAG, "onScrolled: " + firstVisibleItemPosition + "    " + lastVisibileItemPosition);


        // The top edge moving down means items above scrolled off. Example: previous first 4, now
        // 6 calls updateUsage(4, 5). The -1 guard stops the first scroll from reporting anything.
        if (firstVisibleItemPosition > previousFirstItem && previousFirstItem != -1) {
            Log.d(TAG, "onScrolled: top send usage " + previousFirstItem + "   " + (firstVisibleItemPosition - 1));
            updateUsage(previousFirstItem, firstVisibleItemPosition - 1);
        } else if (firstVisibleItemPosition < previousFirstItem) {
            Log.d(TAG, "onScrolled: top set time" + firstVisibleItemPosition + "    " + (previousFirstItem - 1));
            setTime(firstVisibleItemPosition, previousFirstItem - 1);

        }
        previousFirstItem = firstVisibleItemPosition;


        // On the first scroll previousLastItem is -1, so setTime(0, last) starts timing every item
        // visible at the bottom edge. Example: previous last 9, now 11 calls setTime(10, 11).
        if (lastVisibileItemPosition > previousLastItem) {
            Log.d(TAG, "onScrolled: bottom set time " + (previousLastItem + 1) + "    " + lastVisibileItemPosition);
            setTime(previousLastItem + 1, lastVisibileItemPosition);
        } else if (lastVisibileItemPosition < previousLastItem) {
            Log.d(TAG, "onScrolled: bottom send usage " + (lastVisibileItemPosition + 1) + "      " + previousLastItem);
            updateUsage(lastVisibileItemPosition + 1, previousLastItem);
        }

        //Update the previous position variables.

        previousLastItem = lastVisibileItemPosition;


        // Fires on every scroll event while the visible range is within 20 items of the end, not
        // once.
        if ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount - 20) {
            onScrolled();
        }

        //Code for toolbar animation
        if (isVisible && scrollDist > MINIMUM) {
            if (hide()) {
                scrollDist = 0;
                isVisible = false;
            }
        } else if (!isVisible && scrollDist < -MINIMUM) {
            show();
            scrollDist = 0;
            isVisible = true;
        }
        // Only scroll toward the opposite state is counted: down while visible, up while hidden.
        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            scrollDist += dy;
        }
    }

    /**
     * Each index is tried on its own, so a bad index such as -1 is logged and the loop continues.
     */
    private void updateUsage(int min, int max) {
        for (int i = min; i <= max; i++) {
            try {
                if (typeIdObject) {
                    storyIdObjectList.get(i).getStory().updateViewTime();
                } else {
                    storyList.get(i).updateViewTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTime(int min, int max) {
        for (int i = min; i <= max; i++) {
            try {
                if (typeIdObject) {
                    storyIdObjectList.get(i).getStory().setDisplayTime();
                } else {
                    storyList.get(i).setDisplayTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The default returns false, so the toolbar is never marked hidden unless a subclass overrides
     * this.
     */
    public boolean hide() {
        return false;
    }

    public void show() {
    }

    public abstract void onScrolled();


    /**
     * Uses the positions from the most recent scroll; before any scroll both are 0, so only item 0
     * is affected.
     */
    public void updateStoryView() {
        try {
            updateUsage(firstVisibleItemPosition, lastVisibileItemPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStoryTime() {
        try {
            setTime(firstVisibleItemPosition, lastVisibileItemPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the state without resetting scrollDist, so leftover scroll still counts toward the next
     * switch.
     */
    public void setToolbarVisibility(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
