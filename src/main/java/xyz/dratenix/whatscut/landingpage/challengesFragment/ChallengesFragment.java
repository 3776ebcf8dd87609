/*
 * Shows a paginated challenges list with an auto-rotating banner strip, search and create
 * shortcuts, and pull-to-refresh. Loading starts the first time the fragment is reported visible:
 * it shows the shimmer placeholder, fetches banners through ApiClient and asks ChallengesViewModel
 * for the first 20 challenges. Batches arrive through the view model's LiveData, whose observer
 * appends them to challengesList. Scrolling near the end requests more, and isLoading blocks
 * repeats until the observer answers. A Timer posts to a Handler to advance the banner every three
 * seconds and is cancelled when the view is destroyed.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnFragmentChangeListener;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.ChallengesListAdapter;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.Challenge;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;
import xyz.dratenix.whatscut.tools.BannerAdapter;
import xyz.dratenix.whatscut.tools.BannerViewPager;

public class ChallengesFragment extends Fragment {
    @BindView(R.id.banner_view_pager)
    BannerViewPager bannerViewPager;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.appBarLayout3)
    AppBarLayout appBarLayout;
    @BindView(R.id.challenges_recycler_view)
    RecyclerView challengesRecyclerView;
    @BindView(R.id.create_challenge__button)
    TextView createChallengeButton;
    @BindView(R.id.challenges_search_bar_edit_text)
    TextView challengesSearchBar;
    @BindView(R.id.challenges_fragment_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.notification_moved_alert_layout)
    ConstraintLayout alertMessageLayout;
    private ChallengesListAdapter challengesListAdapter;
    ChallengesViewModel viewModel;
    /**
     * Backing list handed to ChallengesListAdapter; the observer appends to it and
     * getDataFromServer clears it.
     */
    List<Challenge> challengesList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Turned off when a batch comes back empty, which stops scroll-triggered requests until a
     * non-empty batch arrives.
     */
    private boolean enablePagination = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True from a request until the observer delivers the next batch; while it is true the scroll
     * listener sends nothing.
     */
    boolean isLoading = false;
    /**
     * Static, so the banner position is shared by every instance of this fragment and survives
     * view recreation.
     */
    private static int currentPage = 0;
    private OnToolSelectListener onToolSelectListener;
    /**
     * Forwards banner taps to the host activity stored in onAttach.
     */
    OnToolSelectListener bannerSelectedListener = new OnToolSelectListener() {
        @Override
        public void onSelectTool(int pos) {
            onToolSelectListener.onSelectTool(pos);
        }
    };
    private int page = 0, appbarOffset = 0;
    /**
     * Guards setUserVisibleHint so the first-visible loading runs once per fragment instance.
     */
    private boolean isInitialLoading = true;
    /**
     * Last page appended from the LiveData, so a redelivery to a new view observer is not added again.
     */
    private List<Challenge> lastAppendedPage;
    /**
     * Kept so onDestroyView can cancel it; null when no banner has loaded or after cancelling.
     */
    private Timer bannerTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.challenges_fragment, container, false);
        ButterKnife.bind(this, view);
        // The view model is scoped to this fragment, so it and its LiveData outlive a view rebuild
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(ChallengesViewModel.class);
        // The observer is tied to the view lifecycle, so it is removed with the view and added
        // again by the next onCreateView.
        observerViewModelData();
        initSwipeRefresh();
        createChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreateChallengeActivity.class);
                startActivity(intent);
            }
        });
        challengesSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchChallengeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Tapping the alert asks the host to switch to fragment 4; the activity must also
        // implement OnFragmentChangeListener or the cast fails.
        alertMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFragmentChangeListener) getActivity()).onFragmentChange(4);
            }
        });
        // The adapter and layout manager must exist before the scroll listener is added, because
        // the listener reads layoutManager.
        setUpChallengesListRecyclerView();
        setRecyclerViewPagination();
        return view;
    }

    private void observerViewModelData() {
        viewModel.challengesListLiveData.observe(getViewLifecycleOwner(), new Observer<List<Challenge>>() {
            @Override
            public void onChanged(List<Challenge> challenges) {
                // Null values are ignored and leave isLoading unchanged.
                if (challenges != null) {
                    if (challenges.size() <= 0) {
                        enablePagination = false;
                    } else {
                        enablePagination = true;
                    }
                    isLoading = false;
                    onSuccess();
                    // LiveData redelivers its latest value to a new view observer; the identity
                    // check stops that same batch from being appended twice.
                    if (challenges != lastAppendedPage) {
                        challengesList.addAll(challenges);
                        lastAppendedPage = challenges;
                    }
                    challengesListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getDataFromServer() {
        // Clears the list and restarts from the first 20 items. The refresh spinner stops right
        // after the request is sent, not when the results arrive.
        isLoading = true;
        challengesList.clear();
        challengesListAdapter.notifyDataSetChanged();
        viewModel.getAllChallengesList(0, 20);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called with each successful banner response. The page-change listener and the timer both
     * write currentPage, so a manual swipe becomes the starting point for the next automatic step.
     */
    private void setUpBannerViewPager(List<Banner> banners) {
        BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), banners, bannerSelectedListener);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int NUM_PAGES = banners.size();
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // The Handler uses the looper of the thread running this method, so Update runs there
        // rather than on the Timer thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to the first banner: with 3 banners, currentPage 2 becomes 3, which is
                // reset to 0.
                currentPage++;
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                bannerViewPager.setCurrentItem(currentPage, true);
            }
        };

        // Timer runs the task on its own background thread
        bannerTimer = new Timer();
        // The first advance comes after 3000 ms, then one every 3000 ms until onDestroyView
        // cancels the timer.
        bannerTimer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    private void setUpChallengesListRecyclerView() {
        challengesListAdapter = new ChallengesListAdapter(getActivity(), challengesList);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        challengesRecyclerView.setLayoutManager(layoutManager);
        challengesRecyclerView.setAdapter(challengesListAdapter);
    }

    private void setRecyclerViewPagination() {
        challengesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    // Loads ahead once the last visible item is within 10 of the end. With 20
                    // items, first visible 5 and 6 visible, 11 >= 10 triggers a request.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) {
                        if (enablePagination) {
                            // The first argument is the number of items already held, the same
                            // slot where a refresh passes 0, not a page number.
                            page = challengesList.size();
                            isLoading = true;
                            viewModel.getAllChallengesList(page, 20);
                        }
                    }
                }
            }
        });

    }

    private void getBanners() {
        Call<List<Banner>> call = ApiClient.getInterface().getToolBanners("banners");
        ApiHelper.enqueueWithRetry(call, new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                // Only a 200 response builds the pager; other codes and failures leave the banner
                // strip without an adapter.
                if (response.code() == 200) {
                    setUpBannerViewPager(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
            }
        });
    }

    public void onLoading() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void onSuccess() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Expands the app bar with animation and jumps the list to its first item; any exception is
     * printed and swallowed.
     */
    public void scrollToTop() {
        try {
            appBarLayout.setActivated(true);
            appBarLayout.setExpanded(true, true);
            challengesRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInitialLoading) {
            isInitialLoading = false;
            onLoading();
            getBanners();
            getDataFromServer();
            LogService.getInstance().setScreen("Challenges");
            // The moved-notification alert is handled only when the app guide is not pending;
            // otherwise its visibility is left as the layout set it.
            if (!SharedPreferenceManager.showAppGuide()) {
                // The flag is cleared as soon as the alert is shown, so the alert appears on a
                // single visit only.
                if (SharedPreferenceManager.showMovedNotification(MyApplication.getInstance())) {
                    //display message
                    alertMessageLayout.setVisibility(View.VISIBLE);
                    //then hide that
                    SharedPreferenceManager.setMovedNotificationFlag(MyApplication.getInstance(), false);
                } else {
                    alertMessageLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancel the timer so it stops posting banner steps for a view that no longer exists.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnToolSelectListener; any other context fails fast at attach
        // time.
        if (context instanceof OnToolSelectListener) {
            onToolSelectListener = (OnToolSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnToolSelectListener");
        }
    }

    //----------------- For Swipe to refresh-----------------------

    private void initSwipeRefresh() {

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so the
        // gesture does not compete with collapsing the bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appbarOffset = verticalOffset;
                if (verticalOffset == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        //To change the color of loading icon
        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        //For setting up listener
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Shows the spinner; getDataFromServer then reloads from the start and turns the
            // spinner off again.
            mSwipeRefreshLayout.setRefreshing(true);
            getDataFromServer();
        });

    }

}
