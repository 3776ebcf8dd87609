/*
 * Shows bookmarked stories in a three-column staggered grid, loaded page by page through
 * StoryBookmarkViewModel. onCreateView binds the views, empties storyList, builds the adapter and
 * grid, then setViewModel requests the first page and observes the stories LiveData, appending
 * each new page to storyList. Scrolling to the end requests the next page at offset
 * storyList.size(), and isLoading blocks repeat requests until onChanged runs. onResume, when a
 * stored flag is set, and onRefresh clear the list and reload from offset 0.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.bookmark.adapter.BookmarkAdapter;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.bookmark.viewmodel.StoryBookmarkViewModel;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class BookmarkStoriesFragment extends Fragment implements UserProfileFragment.RefreshFragmentListener {

    public static BookmarkStoriesFragment newInstance() {
        BookmarkStoriesFragment fragment = new BookmarkStoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = BookmarkStoriesFragment.class.getSimpleName();
    /**
     * Handed to the adapter at construction and changed in place, never reassigned.
     */
    List<BookmarkStory> storyList = new ArrayList<>();
    @BindView(R.id.recyclerview_bookmark)
    RecyclerView recyclerView;
    BookmarkAdapter bookmarkAdapter;
    @BindView(R.id.bookmark_activity_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.no_bookmark_stories_tv)
    TextView noBookmarkTv;
    StoryBookmarkViewModel storyBookmarkViewModel;
    StaggeredGridLayoutManager layoutManager;

    /**
     * Set after a scroll-triggered request and cleared by any emission that reaches onChanged;
     * while it is set, scrolling requests nothing.
     */
    private boolean isLoading = false;
    /**
     * Offset for the next request and the position where the next page is inserted; e.g. with 30
     * stories loaded, scrolling to the end sets it to 30, and a 15-item reply fills positions 30
     * to 44.
     */
    private int size = 0;
    private int pastVisibleItems = 0;
    /**
     * Set only on the onResume refresh path; the next non-empty page first installs a fresh layout
     * manager and then clears this flag.
     */
    private boolean isRefereshed = false;

    public BookmarkStoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bookmark_stories, container, false);
        ButterKnife.bind(this,view);
        Log.d(TAG, "onCreateView: yesssss");
        // The fragment can outlive its view, so leftover items and the offset are reset before the
        // first page of the new view arrives.
        storyList.clear();
        size = 0;
        setRecyclerView();
        setViewModel();
        return view;
    }

    private void setViewModel() {
        onLoading();
        storyBookmarkViewModel = ViewModelProviders.of(this).get(StoryBookmarkViewModel.class);
        // Value the ViewModel already held, which LiveData replays to a newly registered observer.
        final List<BookmarkStory> cachedStories = storyBookmarkViewModel.stories.getValue();
        Log.d(TAG, "setViewModel: $$$$$"+size);
        storyBookmarkViewModel.getBookmarkedStories(size);
        storyBookmarkViewModel.stories.observe(getViewLifecycleOwner(), new Observer<List<BookmarkStory>>() {
            @Override
            public void onChanged(List<BookmarkStory> bookmarkStories) {
                isLoading = false;
                // Reference check that skips that replay, so old items are not appended twice; a
                // newly set list passes even when its contents are equal.
                if (bookmarkStories == cachedStories) {
                    return;
                }
                Log.d(TAG, "onChanged: IF"+bookmarkStories.size());
                if(bookmarkStories.size()>0){
                    noBookmarkTv.setVisibility(View.GONE);
                    if(isRefereshed) {
                        setLayoutManager();
                        isRefereshed=false;
                    }
                    storyList.addAll(bookmarkStories);
                    bookmarkAdapter.notifyItemRangeInserted(size,bookmarkStories.size());
                    onSuccess();

                }
                // Checked after the append, so it fires for an empty first page or an empty
                // refresh; an empty page that follows earlier pages changes nothing.
                if(storyList.size()==0){
                    Log.d(TAG, "onChanged: ELSE"+bookmarkStories.size());
                    onSuccess();
                    noBookmarkTv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void setRecyclerView() {
        bookmarkAdapter = new BookmarkAdapter(storyList, getActivity());
        recyclerView.setAdapter(bookmarkAdapter);
        setLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Returns one position per span; null lets the layout manager allocate the
                    // array, and only the first span's position is used.
                    int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisibleItems = firstVisibleItems[0];
                    }

                    // Load the next page once the end of the list is reached
                    if (!isLoading) {
                        // End reached, e.g. first visible position 18 plus 12 visible children
                        // covers 30 items.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Position 0 means the grid is at its start, as when every item fits
                            // on screen, so no page is requested.
                            if (pastVisibleItems > 0) {
                                size = storyList.size();
                                Log.d(TAG, "onScrolled: $$$$$$"+size);
                                storyBookmarkViewModel.getBookmarkedStories(size);
                                isLoading=true;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shimmer calls sit in try blocks, so an exception from a missing view is printed and
     * swallowed instead of aborting the caller.
     */
    private void onLoading() {
        try {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSuccess() {
        try {
            shimmerFrameLayout.stopShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            shimmerFrameLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared as soon as it is read, so when offline the reload is skipped and a
        // later resume does not retry it.
        if (SharedPreferenceManager.getRefreshBookmarkStoryList(getActivity())) {
            SharedPreferenceManager.setRefreshBookmarkStoryList(getActivity(), false);
            size = 0;
            Log.d(TAG, "onResume: $$$$"+size);
            if (ConnectivityReceiver.isConnected()) {
                isRefereshed = true;
                refreshBookmarkVideos();
            }
        }
    }

    private void refreshBookmarkVideos() {
        onLoading();
        try {
            recyclerView.smoothScrollToPosition(0);
            // Emptied and notified before the request, so onChanged can insert the new first page
            // at position 0.
            storyList.clear();
            size = 0;
            bookmarkAdapter.notifyDataSetChanged();
            storyBookmarkViewModel.getBookmarkedStories(0);
            isLoading=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Unlike onResume, this skips the connectivity check and leaves isRefereshed false, so the
        // current layout manager is kept.
        refreshBookmarkVideos();
    }

    public void setLayoutManager(){
        // Stored in the field so the scroll listener and scrollToTop query the manager that is
        // attached now.
        layoutManager= new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Returns true when it started a scroll back because the first span's first visible position
     * is above 0, and false when the grid is already at its start.
     */
    public boolean scrollToTop() {
        int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
        int pastVisibleItems = 0;
        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
            pastVisibleItems = firstVisibleItems[0];
        }
        if (pastVisibleItems > 0) {
            scrollStoriesToTop(pastVisibleItems);
            return true;
        } else {
            return false;
        }
    }

    private void scrollStoriesToTop(int pastVisibleItems) {
        // Far down the list: jump close to the top first, then smooth-scroll the rest
        if (pastVisibleItems > 10) {
            // The listener removes itself on the layout pass after the jump below, so a single
            // smooth scroll runs from position 10; e.g. from position 200 only ten items animate.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    recyclerView.smoothScrollToPosition(0);
                }
            });
            recyclerView.scrollToPosition(10);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

}
