/*
 * Pages a profile into a stories tab and, only for one's own profile, a bookmarks tab, and routes
 * refresh and scroll-to-top requests to those fragments. getCount limits another user's profile to
 * the stories page, and updateFragments refreshes bookmarks only when that page is included.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import xyz.dratenix.whatscut.landingpage.userprofile.BookmarkStoriesFragment;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileFragment;
import xyz.dratenix.whatscut.landingpage.userprofile.UserStoriesFragment;

/**
 * Both fragments are created once, up front. instantiateItem records the instances the pager
 * actually shows, including ones restored by the fragment manager, so refresh and scroll calls
 * reach the fragments the pager shows.
 */
public class UserProfileSectionPagerAdapter extends FragmentPagerAdapter {

    UserStoriesFragment userStoriesFragment;
    UserProfileFragment.RefreshFragmentListener refreshFragmentListener;


    BookmarkStoriesFragment bookmarkStoriesFragment;
    UserProfileFragment.RefreshFragmentListener refreshBookmarkFragmentListener;

    private boolean isMyProfile;
    private String userId;

    private static final String TAG = UserProfileSectionPagerAdapter.class.getSimpleName();

    public UserProfileSectionPagerAdapter(FragmentManager fm, String userId, boolean isMyProfile) {
        super(fm);
        this.userId = userId;
        this.isMyProfile = isMyProfile;
        userStoriesFragment = UserStoriesFragment.newInstance(this.userId, isMyProfile);
        refreshFragmentListener = userStoriesFragment;

        bookmarkStoriesFragment = BookmarkStoriesFragment.newInstance();
        refreshBookmarkFragmentListener = bookmarkStoriesFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, "getItem: " + position);
        switch (position) {
            case 0:
                return userStoriesFragment;
            case 1:
                return bookmarkStoriesFragment;
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class first looks for an existing fragment for this position and calls getItem
        // only when none is found, so the item returned may be a different instance from the one
        // built in the constructor.
        Object item = super.instantiateItem(container, position);
        if (item instanceof UserStoriesFragment) {
            userStoriesFragment = (UserStoriesFragment) item;
            refreshFragmentListener = userStoriesFragment;
        } else if (item instanceof BookmarkStoriesFragment) {
            bookmarkStoriesFragment = (BookmarkStoriesFragment) item;
            refreshBookmarkFragmentListener = bookmarkStoriesFragment;
        }
        return item;
    }

    @Override
    public int getCount() {
        // One page for another user's profile, two when isMyProfile is set.
        return isMyProfile ? 2 : 1;
    }

    public void updateFragments() {
        // The stories listener is refreshed in every case; the bookmarks listener is refreshed
        // only when its page is part of the pager.
        refreshFragmentListener.onRefresh();

        if (isMyProfile) {
            refreshBookmarkFragmentListener.onRefresh();
        }
    }

    public boolean scrollUserStoriesToTop() {
        // Returns whether the page started scrolling, so the caller can tell if the page was
        // already at the top.
        return userStoriesFragment.scrollToTop();
    }

    public boolean scrollBookmarkToTop() {
        return bookmarkStoriesFragment.scrollToTop();
    }

}
