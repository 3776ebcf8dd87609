/*
 * Shows bookmarked stories in a three-column staggered grid that loads in pages. The ViewModel's
 * stories LiveData delivers each page, which the observer appends to storyList, the list the
 * adapter shares. Scrolling to the end, swipe-to-refresh and a refresh flag read in onResume all
 * call getBookmarkedStories with an offset, and refreshes clear the list and start at zero.
 * onLoading and onSuccess toggle the spinner and shimmer around loads, and connectivity changes
 * show or hide an indefinite snackbar.
 */
package xyz.dratenix.whatscut.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.bookmark.adapter.BookmarkAdapter;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.bookmark.viewmodel.StoryBookmarkViewModel;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class BookmarkActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = BookmarkActivity.class.getSimpleName();
    @BindView(R.id.recyclerview_bookmark)
    RecyclerView recyclerView;
    StoryBookmarkViewModel storyBookmarkViewModel;
    BookmarkAdapter bookmarkAdapter;

    List<BookmarkStory> storyList = new ArrayList<>();

    Snackbar snackbar;
    String message = "";

    StaggeredGridLayoutManager layoutManager;
    /**
     * Blocks repeat page requests while scrolling; it is set after a request and cleared on any
     * scroll-state change, so it holds only within one scroll state.
     */
    private boolean isLoading = false;
    /**
     * Offset passed to the ViewModel: 0 for a fresh or refreshed list, otherwise the number of
     * stories already shown.
     */
    private int size = 0;
    private int pastVisibleItems = 0;
    Context mContext;

    @BindView(R.id.bookmark_activity_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.bookmark_activity_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated views use it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_bookmarked_videos);

        ButterKnife.bind(this);
        mContext = this;

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        Log.d(TAG, "onCreate: Created Successfully");

        // The adapter and grid must exist before the ViewModel is observed, since the observer
        // notifies the adapter.
        setRecyclerView();
        setViewModel();
    }


    private void setViewModel() {

        onLoading();

        storyBookmarkViewModel = ViewModelProviders.of(this).get(StoryBookmarkViewModel.class);
        // This first load is fresh, so a pending refresh must not load (and append) the page again.
        SharedPreferenceManager.setRefreshBookmarkStoryList(mContext, false);
        storyBookmarkViewModel.getBookmarkedStories(size);
        storyBookmarkViewModel.stories.observe(this, new Observer<List<BookmarkStory>>() {
            @Override
            public void onChanged(List<BookmarkStory> bookmarkStories) {
                Log.d(TAG, "onChanged: IF" + bookmarkStories.size());
                // An empty page still ends the loading state and adds a toast, so an empty page
                // reached by scrolling also shows that toast.
                if (bookmarkStories.size() > 0) {
                    storyList.addAll(bookmarkStories);
                    // The inserted range starts at the old size: with 12 stories shown and 6
                    // arriving, the list grows to 18 and rows 12 to 17 are announced.
                    bookmarkAdapter.notifyItemRangeInserted(storyList.size() - bookmarkStories.size(), bookmarkStories.size());
                    onSuccess();
                } else {
                    Log.d(TAG, "onChanged: ELSE" + bookmarkStories.size());
                    onSuccess();
                    Toast.makeText(getApplicationContext(), "No Bookmarked Stories", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setRecyclerView() {

        bookmarkAdapter = new BookmarkAdapter(storyList, this);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bookmarkAdapter);

        initSwipeRefreshLayout();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isLoading = false;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // A staggered grid reports one first position per span; only the first span's
                // value is used, and the previous value is kept if none is returned.
                int scroll[] = layoutManager.findFirstVisibleItemPositions(null);

                if (scroll != null && scroll.length > 0)
                    pastVisibleItems = scroll[0];
                Log.d(TAG, "onScrolled: " + (pastVisibleItems + visibleItemCount));
                Log.d(TAG, "onScrolled: " + totalItemCount);


                // For example, 9 visible children starting at position 12 with 21 items gives 21
                // >= 21, so the next page is asked from offset 21. The pastVisibleItems > 0 check
                // keeps a list that fits on screen, or one scrolled to the top, from triggering.
                if (!isLoading && ((visibleItemCount + pastVisibleItems) >= totalItemCount) && (pastVisibleItems > 0)) {
                    size = storyList.size();
                    storyBookmarkViewModel.getBookmarkedStories(size);
                    isLoading = true;
                }
            }
        });
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing needs a connection; otherwise the spinner started by the gesture is
                // stopped and the current list kept.
                if (ConnectivityReceiver.isConnected() && storyList != null) {
                    size = 0;
                    refreshBookmarkVideos(size);
                    onLoading();
                } else {
                    onSuccess();
                }
            }
        });

    }

    private void refreshBookmarkVideos(int size) {

        // Clearing first lets the next delivered page fill the list from position 0, matching the
        // offset of 0.
        storyList.clear();
        bookmarkAdapter.notifyDataSetChanged();
        storyBookmarkViewModel.getBookmarkedStories(size);
        isLoading = true;
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnak(isConnected);
    }

    private void showSnak(boolean isConnected) {

        if (isConnected) {
            if (snackbar != null) {
                if (snackbar.isShown())
                    snackbar.dismiss();
            }
        } else {
            // The snackbar is anchored to a view found by id in this activity's layout and uses
            // the message field as its text.
            snackbar = Snackbar.make(findViewById(R.id.bookmark_page_activity_view_pager_fragmentContainer),
                    message,
                    Snackbar.LENGTH_INDEFINITE);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);

            snackbar.setAction("OK", v -> snackbar.dismiss());

            snackbar.show();
        }
    }

    private void onLoading() {
        swipeRefreshLayout.setRefreshing(true);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    private void onSuccess() {
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to the application as its connectivity listener each time it comes
        // back to the foreground.
        MyApplication.getInstance().setConnectivityListener(this);

        Log.d(TAG, "onResume: " + SharedPreferenceManager.getRefreshBookmarkStoryList(mContext));
        // When the stored flag is set, it is cleared first so the reload runs once, then the list
        // reloads from offset 0; onCreate cleared it already, so the first resume after creation
        // does not reload.
        if (SharedPreferenceManager.getRefreshBookmarkStoryList(mContext)) {
            SharedPreferenceManager.setRefreshBookmarkStoryList(mContext, false);
            size = 0;
            refreshBookmarkVideos(size);
        }
    }
}
