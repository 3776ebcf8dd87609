/*
 * Builds an explore screen as a fragment: it binds its views, observes a view model for a list of
 * section configs and for pages of stories, and turns each config entry into a section view or a
 * grid setup. Configs are fetched once, on view creation or first visibility, and again on each
 * pull-to-refresh, which first clears every section and the story list. A single scroll listener
 * both pages the story grid by the current list size and hides or shows the search bar. Resume,
 * pause and visibility changes start and flush story display timing in the grid and in the timed
 * section views.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.RecyclerViewTimerScroll;
import xyz.dratenix.whatscut.landingpage.searchfragment.adapters.ExploreStoryAdapter;
import xyz.dratenix.whatscut.landingpage.searchfragment.interfaces.AppBarListener;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.BannerView;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.HashTagView;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.PopularUsersView;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.PostOfTheDayView;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.SearchAppBarLayout;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.TrendingStories;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.searchactivity.SearchActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;

public class SearchFragment extends Fragment {

    private static final String TAG = SearchFragment.class.getSimpleName();
    /**
     * True until the first config fetch; whichever of onCreateView or setUserVisibleHint fetches
     * first clears it, so the other does not fetch again.
     */
    private boolean initialLoading = true;
    /**
     * Turned off when a page of more stories comes back empty, which stops onScrolled from
     * requesting further pages; refreshExploreConfig turns it back on.
     */
    private boolean paginationEnabled = true;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Kept as fields so the timing methods can reach these views; they stay null until a matching
     * config entry is added, which is why each timing call on them sits in its own try block.
     */
    private PostOfTheDayView postOfTheDayView;
    private TrendingStories trendingStoriesView;

    @BindView(R.id.container_layout) LinearLayout mContainerLayout;
    @BindView(R.id.search_bar_container) LinearLayout mSearchContainerLayout;
    @BindView(R.id.explore_search_bar_layout) CardView mSearchBarLayout;
    @BindView(R.id.explore_story_recyclerview) RecyclerView mExploreRecyclerView;
    @BindView(R.id.explore_swiperefresh) CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.explore_appbar_layout) SearchAppBarLayout mAppBarLayout;
    @BindView(R.id.search_bar_edittext) TextView mSearchTextView;

    private ExplorePageViewModel explorePageViewModel;
    private Context mContext;
    /**
     * Shared by reference with the adapter and with recyclerViewTimerScroll, so it is only changed
     * in place (addAll, clear) and never reassigned.
     */
    private List<Story> storyList=new ArrayList<>();
    private ExploreStoryAdapter exploreStoryAdapter;
    private NetworkCallState configCallState = NetworkCallState.LOADED;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding has to come before every helper below, since each of them dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // The view model must exist before setStoryRecyclerView observes its moreStoryList.
        setViewModel();

        mSearchTextView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);
        });

        initSwipeRefresh();

        setAppBarLayout();
        // setting recycler view

        setStoryRecyclerView();
        // for setting padding after search view is fetched

        setCollapsePadding();

        // With this campaign the config is fetched at view creation rather than waiting for the
        // first visibility. It is also fetched here when the page became visible before its view existed.
        String campaignName = SharedPreferenceManager.getCampaignName();
        // The campaign check is a substring match. Clearing initialLoading on either path also
        // keeps setUserVisibleHint from fetching a second time.
        if(campaignName.contains("explore_campaign") || (getUserVisibleHint() && initialLoading)) {
             getExploreConfig();
             initialLoading = false;
        }



        return view;
    }

    private void setViewModel() {
        // Scoped to this fragment, while the observers below use the view lifecycle, so they are
        // dropped when the view is destroyed.
        explorePageViewModel = ViewModelProviders.of(this).get(ExplorePageViewModel.class);
        explorePageViewModel.setLanguageCode();
        // Sections are only appended here and old ones are never removed, so refreshExploreConfig
        // empties the containers before it refetches.
        explorePageViewModel.exploreConfigLiveData.observe(getViewLifecycleOwner(), exploreConfigs -> {
            // An empty config list adds no sections but still ends the refresh spinner.
            if(exploreConfigs.size()>0) {
                populateConfig(exploreConfigs, 0);
            }
            onSuccess();
        });

        // LOADING disables pull-to-refresh through showLoading, and FAILED stops the spinner
        // through showError.
        explorePageViewModel.configNetworkCallState.observe(getViewLifecycleOwner(), networkCallState -> {
            configCallState = networkCallState;
            if(networkCallState==NetworkCallState.LOADING)
                showLoading();
            else if(networkCallState!=NetworkCallState.LOADED && networkCallState==NetworkCallState.FAILED)
                showError();

            // Every state change other than LOADING leaves pull-to-refresh enabled again.
            if(networkCallState!=NetworkCallState.LOADING)
                mSwipeRefreshLayout.setEnabled(true);
        });

    }

    /**
     * Recurses once per entry, from position to the last index, so a list of three configs calls
     * setConfigLayout with 0, 1 and 2 in that order and sections keep their config order. The
     * caller must pass a valid index, which the non-empty check in the observer ensures.
     */
    private void populateConfig(List<ExploreConfig> exploreConfigs, int position) {
        setConfigLayout(exploreConfigs.get(position), position);
        if(position < exploreConfigs.size()-1)
            populateConfig(exploreConfigs, position+1);
    }

    private void setAppBarLayout() {
        mAppBarLayout.setListener(new AppBarListener() {
            @Override
            public void enableSwipeRefresh(boolean visibility) {
                mSwipeRefreshLayout.setEnabled(visibility);
            }

            @Override
            public void onToolBarVisibilityChanged(boolean visibility) {
                recyclerViewTimerScroll.setToolbarVisibility(visibility);
            }
        });
        mAppBarLayout.setSearchBarView(mSearchBarLayout);
    }

    private void setStoryRecyclerView() {

        // Default three-column grid; a story_list config later replaces it with a grid of its own
        // column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);


        mExploreRecyclerView.setLayoutManager(gridLayoutManager);

        exploreStoryAdapter = new ExploreStoryAdapter(mContext, storyList);
        mExploreRecyclerView.setAdapter(exploreStoryAdapter);
        // The same listener drives both pagination and the search bar's slide animation.
        mExploreRecyclerView.addOnScrollListener(recyclerViewTimerScroll);

        // Each page is appended at the end: with 30 stories shown and a page of 12, storyList
        // grows to 42 and items 30 to 41 are reported as inserted. An empty page ends pagination,
        // and a null value changes nothing.
        explorePageViewModel.moreStoryList.observe(getViewLifecycleOwner(), more_story_list -> {
            Log.d(TAG, "setStoryRecyclerView: " + (more_story_list != null ? more_story_list.size() : 0));
            if(more_story_list != null) {
                if(more_story_list.size()>0) {
                    storyList.addAll(more_story_list);
                    exploreStoryAdapter.notifyItemRangeInserted(storyList.size() - more_story_list.size(), more_story_list.size());
                }
                else
                    paginationEnabled = false;

            }
        });
    }

    private void setCollapsePadding() {
        // Waits for a layout pass so the search bar has a measured height, then pads the section
        // container by that height plus 5 pixels. The listener removes itself, so each call pads
        // only once.
        mSearchBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSearchBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mContainerLayout.setPadding(0, mSearchBarLayout.getHeight()+5, 0, 0);
            }
        });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            refreshExploreConfig();
        });

    }

    private void refreshExploreConfig() {
        // Both containers, the story list and the pagination flag are reset first, because the
        // observers only ever append.
        mSearchContainerLayout.removeAllViews();
        mContainerLayout.removeAllViews();
        storyList.clear();
        // A full change notice, because every item was removed at once.
        exploreStoryAdapter.notifyDataSetChanged();
        paginationEnabled = true;
        getExploreConfig();
    }

    public void showLoading()
    {
        mSwipeRefreshLayout.setEnabled(false);
    }

    public void showError( )
    {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onSuccess( )
    {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogService.getInstance().setScreen("ExplorePage");
        }

        // Without an explore_campaign, this is the only automatic config fetch, done once on first
        // visibility, or in onCreateView if the view did not exist yet. Later fetches come from pull-to-refresh.
        if(isVisibleToUser && initialLoading && getView() != null) {
            getExploreConfig();
            initialLoading = false;
        }

        // Becoming visible starts story timing and becoming hidden flushes usage, the same pair of
        // calls as in onResume and onPause.
        if(isVisibleToUser) {
            setConfigViewStoriesTiime();
        }
        else {
            updateConfigViewStoriesTiime();
        }

    }

    /**
     * Creates the view model if it is missing; any exception is printed and that fetch is dropped.
     */
    private void getExploreConfig() {
        try {
            if (explorePageViewModel == null)
                setViewModel();
            explorePageViewModel.getExploreConfig();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * The second argument is the entry's position in the config list. Only position 0 is special:
     * a story_category entry there adds nothing, and a trending_hashtags entry there goes into the
     * search-bar container rather than the section container. Every later entry goes through
     * addConfigView.
     */
    private void setConfigLayout(ExploreConfig exploreConfig, int configSize){
        if(configSize == 0) {
            if (!exploreConfig.getConfig().equalsIgnoreCase("story_category")) {
                if (exploreConfig.getConfig().equalsIgnoreCase("trending_hashtags")) {
                    populateHashTagView(exploreConfig, mSearchContainerLayout);
                    // Old observers are removed first so repeated refreshes do not stack them;
                    // each hashTagsList change then re-runs setCollapsePadding so the container
                    // padding is measured again.
                    explorePageViewModel.hashTagsList.removeObservers(getViewLifecycleOwner());
                    explorePageViewModel.hashTagsList.observe(getViewLifecycleOwner(), strings -> setCollapsePadding());
                } else
                    addConfigView(exploreConfig);
            }
        }else {
            addConfigView(exploreConfig);
        }
    }

    /**
     * Matches the config name without regard to case. Every recognised type except story_list
     * appends a new view to mContainerLayout and gives it the shared view model before passing the
     * config to that model; an unrecognised name is only logged.
     */
    private void addConfigView(ExploreConfig exploreConfig) {

        Log.d(TAG, "addConfigView: " + exploreConfig.getConfig());
        if(exploreConfig.getConfig().equalsIgnoreCase("trending_stories"))
        {
            trendingStoriesView = new TrendingStories(mContext, exploreConfig);
            mContainerLayout.addView(trendingStoriesView);
            trendingStoriesView.setViewModel(explorePageViewModel);
            explorePageViewModel.setTrendingConfig(exploreConfig);
        }

        else if(exploreConfig.getConfig().equalsIgnoreCase("story_list"))
        {
            // story_list reconfigures the existing story grid and its adapter instead of adding a
            // view.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, exploreConfig.getExtraConfig().getGridCount());
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mExploreRecyclerView.setLayoutManager(gridLayoutManager);
            exploreStoryAdapter.setRequestCode(exploreConfig.getRequestCode());
            explorePageViewModel.setMoreStoryListConfig(exploreConfig);
        }
        else if(exploreConfig.getConfig().equalsIgnoreCase("trending_users"))
        {
            PopularUsersView popularUsersView = new PopularUsersView(mContext);
            mContainerLayout.addView(popularUsersView);
            popularUsersView.setViewModel(explorePageViewModel);
            explorePageViewModel.setPopularUserConfig(exploreConfig);
        }
        else if(exploreConfig.getConfig().equalsIgnoreCase("trending_hashtags")) {
            populateHashTagView(exploreConfig, mContainerLayout);
        }
        else if(exploreConfig.getConfig().equalsIgnoreCase("post_of_the_day")) {
            postOfTheDayView = new PostOfTheDayView(mContext,exploreConfig.getRequestCode());
            mContainerLayout.addView(postOfTheDayView);
            postOfTheDayView.setViewModel(explorePageViewModel);
            explorePageViewModel.setPostOfTheDay(exploreConfig);
        }
        else if(exploreConfig.getConfig().equalsIgnoreCase("explore_banner")) {
            BannerView bannersView = new BannerView(mContext);
            mContainerLayout.addView(bannersView);
            bannersView.setViewModel(explorePageViewModel);
            explorePageViewModel.setBanners(exploreConfig);
        }

    }

    /**
     * The layout parameter hides the field of the same name, so the view goes into whichever
     * container the caller passes.
     */
    private void populateHashTagView(ExploreConfig exploreConfig, LinearLayout mContainerLayout) {
        HashTagView hashTagView = new HashTagView(mContext);
        mContainerLayout.addView(hashTagView);
        hashTagView.setViewModel(explorePageViewModel);
        explorePageViewModel.setHashTagConfig(exploreConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        setConfigViewStoriesTiime();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateConfigViewStoriesTiime();
    }

    /**
     * Each call is guarded on its own, so a missing trending view does not skip the
     * post-of-the-day timing.
     */
    private void setConfigViewStoriesTiime() {
        recyclerViewTimerScroll.setStoryTime();
        try {
            trendingStoriesView.setStoryDisplayTime();
        }catch (Exception e){e.printStackTrace();}
        try {
            postOfTheDayView.setStoryDisplayTime();
        }catch (Exception e){e.printStackTrace();}
    }

    private void updateConfigViewStoriesTiime() {
        recyclerViewTimerScroll.updateStoryView();
        try {
            trendingStoriesView.updateStoryUsage();
        }catch (Exception e){e.printStackTrace();}
        try {
            postOfTheDayView.updateStoryUsage();
        }catch (Exception e){e.printStackTrace();}
    }

    /*
    ** to scroll explore page to the top
     */
    public void scrollToTop()
    {
        try{
        mAppBarLayout.setExpanded(true,true);
        mExploreRecyclerView.scrollToPosition(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Created as a field initializer, so it already exists when setAppBarLayout,
     * setUserVisibleHint and onResume use it; it holds the same storyList instance as the adapter.
     */
    RecyclerViewTimerScroll recyclerViewTimerScroll = new RecyclerViewTimerScroll(storyList) {

        @Override
        public void show() {
            Log.d(TAG, "show: ");
            mSearchBarLayout.animate().translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2)).start();

            mAppBarLayout.setSearchBarVisiblity(true);
        }

        @Override
        public boolean hide() {
            // Slides the bar up by its own height, moving it fully out of view.
            mSearchBarLayout.animate().translationY(-mSearchBarLayout.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2)).start();

            mAppBarLayout.setSearchBarVisiblity(false);
            return true;
        }

        @Override
        public void onScrolled() {
            // Asks for the next page at an offset equal to the current count, so with 42 stories
            // loaded it requests from offset 42.
            if(paginationEnabled)
                explorePageViewModel.getExploreStories(storyList.size());
        }
    };
}
