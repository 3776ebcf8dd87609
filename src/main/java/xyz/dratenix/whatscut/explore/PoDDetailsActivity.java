/*
 * Shows post-of-the-day entries. A horizontal strip of top entries stays hidden until its data
 * arrives; below it, a grid pages in more entries while the user scrolls. The title, request code,
 * grid column count and page limit all come from an ExploreConfig in the Intent. View model
 * observers append to two lists of StoryIdObject. Between onResume and onPause the activity times
 * each top entry's story and calls the grid scroll listener's timing hooks.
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

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.IndicatorHorizontalRecyclerView;
import xyz.dratenix.whatscut.custom.recyclerview.RecyclerViewTimerScroll;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;
import xyz.dratenix.whatscut.explore.adapter.PoDHorizontalAdapter;
import xyz.dratenix.whatscut.explore.adapter.PoDMoreAdapter;
import xyz.dratenix.whatscut.explore.viewmodel.ExplorePostODayViewModel;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class PoDDetailsActivity extends AppCompatActivity {

    @BindView(R.id.explore_pod_details_horizontal_recyclerview)
    IndicatorHorizontalRecyclerView topRecyclerView;

    @BindView(R.id.explore_pod_details_recyclerview)
    RecyclerView bottomRecyclerView;

    @BindView(R.id.explore_pod_details_toolbar)
    SimpleToolbar toolbar;

    private Context mContext;
    private ExplorePostODayViewModel viewModel;
    private PoDMoreAdapter poDMoreAdapter;
    private ExploreConfig exploreConfig;
    private NetworkCallState networkCallState;
    /**
     * The same list object is handed to the strip adapter; the top observer only appends to it.
     */
    private List<StoryIdObject> mTopPoDList = new ArrayList<>();
    /**
     * The same list object is shared by the grid adapter and the scroll timer; the grid observer
     * only appends to it.
     */
    private List<StoryIdObject> mBottomPoDList = new ArrayList<>();
    /**
     * Set to false for good when an empty grid page arrives; after that, scrolling requests
     * nothing.
     */
    private boolean paginationEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_pod_details);
        ButterKnife.bind(this);
        mContext = this;
        topRecyclerView.setVisibility(View.GONE);
        // Must be present: the title, request code, grid count and page limit are all read from it
        // without a null check.
        exploreConfig = (ExploreConfig) getIntent().getSerializableExtra(Constants.KEY_CONFIG_DATA);
        toolbar.setTitle(exploreConfig.getTitle());

        // setViewModel must come before setStoryRecyclerView, because that method observes and
        // calls viewModel.
        setAdapter();
        setViewModel();
        setStoryRecyclerView(exploreConfig.getExtraConfig().getGridCount());
        toolbar.setBackButtonOnClick(v -> finish());
    }

    /**
     * Built with the activity object, before onCreate; viewModel is used only inside onScrolled.
     * Each call passes the list size plus five along with the page limit, so 10 entries send 15.
     * The true argument is passed through to the timer helper.
     */
    RecyclerViewTimerScroll recyclerViewTimerScroll = new RecyclerViewTimerScroll(mBottomPoDList, true) {
        @Override
        public void onScrolled() {
            if (paginationEnabled)
                viewModel.getBottomPostODay(exploreConfig.getRequestCode(), mBottomPoDList.size() + 5, exploreConfig.getExtraConfig().getPageLimit());
        }
    };

    private void setStoryRecyclerView(int count) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, count, RecyclerView.VERTICAL, false);
        bottomRecyclerView.setLayoutManager(layoutManager);
        poDMoreAdapter = new PoDMoreAdapter(mContext, mBottomPoDList, exploreConfig.getRequestCode());
        bottomRecyclerView.setAdapter(poDMoreAdapter);
        bottomRecyclerView.addOnScrollListener(recyclerViewTimerScroll);

        // A null emission is ignored and an empty page turns paging off. New items are notified
        // from the old size: 10 existing and 4 new notify positions 10 to 13.
        viewModel.bottomPoDList.observe(this, podList -> {
            if (podList != null) {
                if (podList.size() > 0) {
                    mBottomPoDList.addAll(podList);
                    poDMoreAdapter.notifyItemRangeInserted(mBottomPoDList.size() - podList.size(), podList.size());
                } else {
                    paginationEnabled = false;
                }
            }
        });
        // First grid request; on a fresh screen the size argument is 0 + 5 = 5.
        viewModel.getBottomPostODay(exploreConfig.getRequestCode(), mBottomPoDList.size() + 5, exploreConfig.getExtraConfig().getPageLimit());
    }

    private void setAdapter() {
        PoDHorizontalAdapter poDHorizontalAdapter = new PoDHorizontalAdapter(mContext, mTopPoDList, exploreConfig.getRequestCode());
        topRecyclerView.setAdapter(poDHorizontalAdapter);
    }

    private void setViewModel() {
        viewModel = ViewModelProviders.of(this).get(ExplorePostODayViewModel.class);
        // Appends each emission, then restarts display timing for every top entry, including
        // entries already shown.
        viewModel.topPoDList.observe(this, topList -> {
            mTopPoDList.addAll(topList);
            topRecyclerView.notifyDataSetChanged();
            topRecyclerView.setVisibility(View.VISIBLE);
            setStoryDisplayTime();
        });
        viewModel.getTopPostODay(exploreConfig.getRequestCode());
        viewModel.networkCallStateMutableLiveData.observe(this, networkCallState -> this.networkCallState = networkCallState);
    }

    /**
     * Starts display timing on each entry's story. Any exception is printed and ends the loop, so
     * later entries are not timed.
     */
    public void setStoryDisplayTime() {
        try {
            for (StoryIdObject storyIdObject : mTopPoDList) {
                storyIdObject.getStory().setDisplayTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of setStoryDisplayTime, run from onPause to record view time for the top
     * entries.
     */
    public void updateStoryUsage() {
        try {
            for (StoryIdObject storyIdObject : mTopPoDList) {
                storyIdObject.getStory().updateViewTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the story list screen, this screen event carries no properties.
        LogService.getInstance().setScreen("ViewMorePostOfTheDayPage");
        setStoryDisplayTime();
        // Resumes timing for the grid's entries through the scroll listener.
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
