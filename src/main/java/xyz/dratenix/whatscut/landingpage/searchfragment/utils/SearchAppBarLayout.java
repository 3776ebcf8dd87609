/*
 * App bar that slides a separate search bar view out and back in as the layout's vertical offset
 * changes. It reports each change to an AppBarListener. Swipe refresh is enabled only at offset 0,
 * which means fully expanded. The search bar hides once the offset passes the bar's height, and it
 * reappears on any move back toward expanded. setListener and setSearchBarView must both be called
 * before the first offset change, because the listener uses both without checks.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.appbar.AppBarLayout;

import xyz.dratenix.whatscut.landingpage.searchfragment.interfaces.AppBarListener;

public class SearchAppBarLayout extends AppBarLayout {
    private View searchBarView;
    /**
     * Offset from the previous callback; its difference from the new offset gives the scroll
     * direction.
     */
    private int previousOffset = 0;
    /**
     * Guards the animations, so each hide or show runs once per transition.
     */
    private boolean isVisible = true;
    private AppBarListener appBarListener;

    /**
     * This constructor registers no offset listener, so an instance built with it never hides or
     * shows the bar.
     */
    public SearchAppBarLayout(Context context) {
        super(context);
    }

    public SearchAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                Log.d("SearchAppBarLayout", "onOffsetChanged: " + verticalOffset + "    " + previousOffset);
                // AppBarLayout offsets are 0 when fully expanded and negative when collapsing, so
                // refresh is allowed only at the top.
                if (verticalOffset == 0) {
                    appBarListener.enableSwipeRefresh(true);
                } else {
                    appBarListener.enableSwipeRefresh(false);
                }

                // A rising offset means the bar is expanding, so the bar is shown. Otherwise it
                // hides once the offset exceeds its height. For example, with a height of 120, an
                // offset of -130 gives -10 and hides the bar, and a later move from -130 to -100
                // shows it again.
                if (verticalOffset - previousOffset > 0) {
                    if (!isVisible) {
                        showView();
                    }
                } else if (searchBarView.getHeight() + verticalOffset < 0) {
                    Log.d("SearchAppBarLayout", "onOffsetChanged: " + verticalOffset + "    " + searchBarView.getHeight() + "   " + (searchBarView.getHeight() + verticalOffset));
                    if (isVisible) {
                        hideView();
                    }
                }

                // Stored after both checks, so the direction test always compares with the offset
                // from the previous callback.
                previousOffset = verticalOffset;
            }
        });
    }

    private void hideView() {
        isVisible = false;
        // Slides the bar up by its full height, accelerating as it goes.
        searchBarView.animate().translationY(searchBarView.getHeight() * -1)
                .setInterpolator(new AccelerateInterpolator(2)).start();

        appBarListener.onToolBarVisibilityChanged(false);
    }

    private void showView() {
        isVisible = true;
        Log.d("show:", "showView: ");
        // Returns the bar to its resting position, decelerating as it settles.
        searchBarView.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();

        appBarListener.onToolBarVisibilityChanged(true);
    }

    public void setListener(AppBarListener appBarListener) {
        this.appBarListener = appBarListener;
    }

    public void setSearchBarView(View view) {
        searchBarView = view;
    }

    /**
     * Only sets the flag: it runs no animation and sends no listener callback, so it must match
     * where the bar is actually drawn.
     */
    public void setSearchBarVisiblity(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean getSearchBarVisiblity() {
        return isVisible;
    }
}
