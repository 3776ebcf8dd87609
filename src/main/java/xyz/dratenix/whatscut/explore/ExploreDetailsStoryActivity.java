/*
 * Shows a story screen with two parts: a horizontal strip of top stories, hidden until its first
 * batch arrives, and below it a vertical grid that asks for more stories as the user scrolls.
 * onCreate reads the page type, request code and title from the Intent. It then builds the strip
 * adapter, subscribes to the view model and requests both lists. The observers append to the
 * activity's two lists and notify the views. onResume and onPause start and record view timing for
 * the strip's stories and call the grid scroll listener's timing hooks.
 */
package xyz.dratenix.whatscut.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.IndicatorHorizontalRecyclerView;
import xyz.dratenix.whatscut.custom.recyclerview.RecyclerViewTimerScroll;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;
import xyz.dratenix.whatscut.explore.viewmodel.ExploreStoryDetailsViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.ExploreStoryAdapter;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.TrendingStoryAdapter;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ExploreDetailsStoryActivity extends AppCompatActivity {

    private final static String TAG = ExploreDetailsStoryActivity.class.getSimpleName();
    @BindView(R.id.explore_story_details_horizontal_recyclerview)
    IndicatorHorizontalRecyclerView topRecyclerView;

    @BindView(R.id.explore_story_details_recyclerview)
    RecyclerView bottomRecyclerView;

    @BindView(R.id.explore_details_toolbar)
    SimpleToolbar toolbar;

    private Context mContext;
    private ExploreStoryDetailsViewModel viewModel;
    private int pageType;
    private String requestCode;
    private ExploreStoryAdapter exploreStoryAdapter;
    private NetworkCallState networkCallState;
    /**
     * The same list object is handed to the strip adapter; the top-story observer only appends to
     * it.
     */
    private List<Story> mTopStoryList = new ArrayList<>();
    /**
     * The same list object is handed to the grid adapter and to the scroll timer; the grid
     * observer only appends to it.
     */
    private List<Story> mBottomStoryList = new ArrayList<>();
    /**
     * Set to false once an empty grid page arrives, and never set back to true, so later scrolling
     * sends no further requests.
     */
    private boolean paginationEnabled = true;
    /**
     * Stays empty unless the page type is hashtag stories, when it holds the TITLE extra; it is
     * passed with every top and grid request.
     */
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_explore_details_story);
        ButterKnife.bind(this);
        mContext = this;
        // Stays hidden until the top-story observer has data to show.
        topRecyclerView.setVisibility(View.GONE);
        // Falls back to trending stories when the Intent carries no FROM extra.
        pageType = getIntent().getIntExtra(Constants.KEY_FROM, Constants.TYPE_TRENDING_STORIES);
        requestCode = getIntent().getStringExtra(Constants.KEY_REQUEST_CODE);
        // On hashtag pages the title extra doubles as the query. It is shown with a '#' prefix, so
        // 'travel' becomes '#travel', and it is stored as the selected tag.
        if (pageType != Constants.TYPE_HASHTAG_STORIES) {
            toolbar.setTitle(getIntent().getStringExtra(Constants.KEY_TITLE));
        } else {
            query = getIntent().getStringExtra(Constants.KEY_TITLE);
            toolbar.setTitle(String.format("#%s", query));
            SharedPreferenceManager.setSelectedHashTag(query);
        }
        // Order matters: setViewModel must run before setStoryRecyclerView, because that method
        // uses viewModel to observe and request the grid.
        setAdapter();
        setViewModel();
        // Column count for the grid; three when the extra is absent.
        setStoryRecyclerView(getIntent().getIntExtra(Constants.KEY_GRID_COUNT, 3));
        toolbar.setBackButtonOnClick(v -> finish());


    }

    private void setAdapter() {
        TrendingStoryAdapter trendingStoryAdapter = new TrendingStoryAdapter(mContext, mTopStoryList, requestCode);
        topRecyclerView.setAdapter(trendingStoryAdapter);
    }

    private void setViewModel() {
        viewModel = ViewModelProviders.of(this).get(ExploreStoryDetailsViewModel.class);
        viewModel.topStoryList.observe(this, topStoryList ->  {
            // Each emission is appended rather than replacing the list. Display timing is then
            // restarted for every story in the strip, including stories already shown.
            mTopStoryList.addAll(topStoryList);
            topRecyclerView.notifyDataSetChanged();
            topRecyclerView.setVisibility(View.VISIBLE);
            setStoryDisplayTime();
        });
        viewModel.getTopList(pageType, requestCode, query);
        viewModel.networkCallStateMutableLiveData.observe(this, networkCallState -> this.networkCallState = networkCallState);
    }

    /**
     * Created while the activity object is built, before onCreate. It uses viewModel only inside
     * onScrolled, which runs after setViewModel. The size argument is the current count plus five,
     * so 15 loaded stories send 20.
     */
    RecyclerViewTimerScroll recyclerViewTimerScroll = new RecyclerViewTimerScroll(mBottomStoryList) {
        @Override
        public void onScrolled() {
            if (paginationEnabled)
                viewModel.getBottomList(pageType, requestCode, mBottomStoryList.size() + 5, query);
        }
    };

    private void setStoryRecyclerView(int count) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, count, RecyclerView.VERTICAL, false);
        bottomRecyclerView.setLayoutManager(layoutManager);
        exploreStoryAdapter = new ExploreStoryAdapter(mContext, mBottomStoryList);
        exploreStoryAdapter.setRequestCode(requestCode);
        bottomRecyclerView.setAdapter(exploreStoryAdapter);
        bottomRecyclerView.addOnScrollListener(recyclerViewTimerScroll);

        // A null emission is ignored and an empty page turns pagination off. The insert range
        // starts at the old size: 10 existing stories plus 5 new ones notify positions 10 to 14.
        viewModel.bottomStoryList.observe(this, storyList -> {
            if (storyList != null) {
                if (storyList.size() > 0) {
                    mBottomStoryList.addAll(storyList);
                    exploreStoryAdapter.notifyItemRangeInserted(mBottomStoryList.size() - storyList.size(), storyList.size());
                } else {
                    paginationEnabled = false;
                }
            }
        });
        // First grid request; on a fresh screen the size argument is 0 + 5 = 5.
        viewModel.getBottomList(pageType, requestCode, mBottomStoryList.size() + 5, query);
    }

    /**
     * Starts display timing for each top story. An exception is printed and ends the loop, so
     * stories after the failing one are not timed.
     */
    public void setStoryDisplayTime() {
        try {
            for (Story story : mTopStoryList) {
                story.setDisplayTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of setStoryDisplayTime, called from onPause to record how long the top stories
     * were viewed.
     */
    public void updateStoryUsage() {
        try {
            for (Story story : mTopStoryList) {
                story.updateViewTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen event carries the request code as a property.
        Properties properties = new Properties();
        properties.put("requestCode", requestCode);
        LogService.getInstance().setScreen("ExploreStoryListPage", properties);
        setStoryDisplayTime();
        // Resumes timing for the grid through the scroll listener.
        recyclerViewTimerScroll.setStoryTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateStoryUsage();
        // Records grid view time through the scroll listener when the screen is paused.
        recyclerViewTimerScroll.updateStoryView();
    }
}
