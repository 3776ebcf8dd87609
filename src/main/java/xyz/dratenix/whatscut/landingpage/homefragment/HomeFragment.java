/*
 * Runs the home screen: a horizontal strip of tool shortcuts sits over a vertical wall of stories
 * whose videos autoplay, fed as a paged list from HomePostViewModel into StoryPagedListAdapter.
 * Network states from the view model switch the shimmer placeholder, the swipe-refresh spinner and
 * an error layout that is shown at most once. A once-a-second CountDownTimer counts how long the
 * current story plays, and that count goes to the server when the selected story changes or
 * playback pauses. Lifecycle and visibility callbacks share isScreenOn to pause and resume
 * playback, and a preference listener shows upload progress.
 */
package xyz.dratenix.whatscut.landingpage.homefragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.StoryPagedListAdapter;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.ToolsAdapter;
import xyz.dratenix.whatscut.landingpage.homefragment.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.HomeWallStreamingRecyclerView;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.RecyclerViewScroll;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.ScreenConfigSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;
import xyz.dratenix.whatscut.storystreampage.interfaces.StreamingRecyclerviewListener;
import xyz.dratenix.whatscut.tools.EqualSpacingItemDecoration;

/**
 * The host context must implement OnToolSelectListener, which onAttach enforces by throwing.
 */
public class HomeFragment extends Fragment {


    @BindView(R.id.button_more_tools)
    TextView moreToolsButton;
    @BindView(R.id.home_fragment_tools_recyclerview)
    RecyclerView mToolsRecyclerView;
    @BindView(R.id.home_fragment_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.home_fragment_app_logo)
    ImageView homeFragmentAppLogo;
    private String TAG = HomeFragment.class.getSimpleName();
    private LinearLayoutManager linearLayoutManager;
    private HomeWallStreamingRecyclerView mWall_recycler_view;
    private Button mPostReload_btn;
    private LinearLayout mErrorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays true until the first LOADED state. It gates the shimmer and the error layout, and both
     * refresh paths set it back to true.
     */
    private boolean initialLoading = true;
    private ToolsAdapter toolsAdapter;
    private List<WcpTool> mWcpToolList;
    private RecyclerViewScroll recyclerViewScroll;
    private OnToolSelectListener onToolSelectListener;
    /**
     * Set false on pause, destroy or hidden visibility. Each timer tick checks it and stops
     * counting when it is false.
     */
    private boolean isScreenOn = true;
    /**
     * Never set back to true, so the error layout is shown at most once per fragment instance.
     */
    private boolean enableErrorLayout = true;
    /**
     * The same list object is handed to the wall view in displayWall and refilled in place by
     * bindWallObjects. resumeRecyclerStreaming reads its size.
     */
    private List<WallObject> mWallObjectList = new ArrayList<>();
    /**
     * Makes sure the first-autoplay layout hook in bindWallObjects is added only once.
     */
    private boolean initialPlayerViewLoading = true;
    /**
     * The story whose play time timeElapsed is counting. It is replaced in onScroll after the
     * previous story's time has been saved.
     */
    private Story mSelectedStory = null;
    /**
     * Taken from onPlayerReady and used as the divisor for the view percentage.
     */
    private long mVideoDuration;
    /**
     * Whole seconds, one per timer tick while on screen. It is reset to 0 after each save.
     */
    private long timeElapsed = 0;

    /**
     * Created, but not started, in startTimer during onCreateView. onPlayerReady starts it and the
     * player callbacks cancel it without a null check, so startTimer must run before playback
     * begins.
     */
    private CountDownTimer playerPerFeedTimer;
    private Context mContext;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listner;
    private TextView progressTextView;
    private ImageView themeChanger;

    @BindView(R.id.home_fragment_recycler_relative_layout_toolbar)
    RelativeLayout mToolsRelativeLayout;
    private ScreenConfig logoConfig;

    /**
     * The order matters. initWidget must find the views before anything touches them, displayWall
     * creates the layout manager the scroll logic uses, and startTimer creates the timer before
     * the adapter can produce player callbacks. Observers use the view lifecycle owner so they
     * stop when the view is destroyed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, root);
        initWidget(root);
        setToolsRecyclerView();
        displayWall();
        startTimer();

        setSharedPreferenceListener();
        CommonDataSource.getUserLiveData();
        StoryPagedListAdapter adapter = new StoryPagedListAdapter(mContext, viewDataBinder);
        mWall_recycler_view.setAdapter(adapter);
        homePostViewModel = ViewModelProviders.of(this).get(HomePostViewModel.class);
        homePostViewModel.postPagedListLiveData.observe(getViewLifecycleOwner(), adapter::submitList);
        homePostViewModel.networkState.observe(getViewLifecycleOwner(), networkCallState -> handleNetworkState(networkCallState));
        initSwipeRefresh();
        setHomeScreenLogo();
        // Setting initialLoading again lets the next LOADING state show the shimmer and hide the
        // error layout.
        mPostReload_btn.setOnClickListener(view -> {
            homePostViewModel.refresh();
            initialLoading = true;
        });

        moreToolsButton.setOnClickListener(view -> onToolSelectListener.onSelectTool(WcpTools.TOOL_MORE_WCP_HOME));

        // Flips between two modes: NIGHT_NO becomes NIGHT_YES, and any other mode, such as
        // follow-system, becomes NIGHT_NO. The choice is saved, and the activity is finished and
        // relaunched with the same intent so the new theme applies.
        themeChanger.setOnClickListener(view -> {
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            SharedPreferenceManager.setDayNightMode(AppCompatDelegate.getDefaultNightMode(), mContext);
            SharedPreferenceManager.setThemeChanged(true, mContext);
            LogService.getInstance().themeSwitchLog(AppCompatDelegate.getDefaultNightMode());
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        });

        // Shows a hint for what a tap would do. Returning true consumes the long press, so the
        // click toggle is not also triggered.
        themeChanger.setOnLongClickListener(view -> {
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                Toast.makeText(mContext, "Tap to enable Dark Mode", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Tap to enable Light Mode", Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        return root;
    }

    /**
     * When the saved screen config asks for the new logo, Glide loads the remote night or day
     * image to match the current theme. Otherwise the bundled drawable is shown.
     */
    private void setHomeScreenLogo() {
        if (ScreenConfigSP.isShowNewLogo()) {
            logoConfig = ScreenConfigSP.getLogoConfig();
            Log.d(TAG, "setHomeScreenLogo: " + logoConfig.getImage_url());
            Log.d(TAG, "setHomeScreenLogo: " + logoConfig.getImage_url_night());

            if (ThemeManager.isDarkMode(mContext)) {
                Glide.with(mContext).load(logoConfig.getImage_url_night()).into(homeFragmentAppLogo);

            } else {
                Glide.with(mContext).load(logoConfig.getImage_url()).into(homeFragmentAppLogo);
            }
        } else {
            Log.d(TAG, "setHomeScreenLogo: Normal" + ScreenConfigSP.isShowNewLogo());
            homeFragmentAppLogo.setImageResource(R.drawable.home_screen_logo);
        }
    }

    /**
     * mWcpToolList is kept so onItemSelectListener can map an adapter position to a tool id. The
     * decoration spaces the items by 15 along the horizontal axis.
     */
    private void setToolsRecyclerView() {
        LinearLayoutManager toolsLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mToolsRecyclerView.setLayoutManager(toolsLayoutManager);
        mWcpToolList = WcpTools.getNewToolsList(mContext);
        mToolsRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(15, EqualSpacingItemDecoration.HORIZONTAL));
        toolsAdapter = new ToolsAdapter(getContext(), onItemSelectListener, mWcpToolList);
        mToolsRecyclerView.setAdapter(toolsAdapter);
    }

    private void setSharedPreferenceListener() {
        // Fires for every key changed in the upload preferences file. For upload_progress with an
        // upload ongoing, a stored "42" is shown as "42%". If no upload is ongoing the text is
        // left as it is. Any other key clears and hides the text.
        listner = (sharedPreferences, key) -> {
            String progress = "";
            if (key.equalsIgnoreCase("upload_progress")) {

                if (UploadDataSharePreferences.isOnGoing(mContext)) {
                    progressTextView.setVisibility(View.VISIBLE);
                    progress = sharedPreferences.getString("upload_progress", "");
                    progressTextView.setText(progress + "%");
                }

            } else {
                progressTextView.setText("");
                progressTextView.setVisibility(View.GONE);
            }
            Log.d("LOGD", "UploadProgressValue " +
                    key + "   " +
                    UploadDataSharePreferences.getExtraDetails(mContext, "upload_progress"));
        };

        mContext.getSharedPreferences("wcpfileupload", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listner);

    }

    /**
     * With no connection, refresh is not requested. No LOADED or failed state would then arrive to
     * stop the spinner, so it is stopped here directly.
     */
    private void initSwipeRefresh() {

        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ConnectivityReceiver.isConnected()) {
                    homePostViewModel.refresh();
                    initialLoading = true;
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

    }

    /**
     * These views are looked up by hand instead of by ButterKnife.
     */
    private void initWidget(View v) {

        mWall_recycler_view = v.findViewById(R.id.homeFragment_recyclerView_wall);
        mPostReload_btn = v.findViewById(R.id.home_fragment_reload_postlist);
        mErrorLayout = v.findViewById(R.id.home_fragment_error_layout);
        swipeRefreshLayout = v.findViewById(R.id.homefragment_swipe_refreshlyt);
        progressTextView = v.findViewById(R.id.upload_progress_text);
        themeChanger = v.findViewById(R.id.themeChanger);
    }

    private HomePostViewModel homePostViewModel;

    /**
     * Sets up the wall. The layout manager is stored because the hide check and scrollToTop query
     * its first visible position.
     */
    private void displayWall() {

        Log.d("LOGD", "displayWall: ");

        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mWall_recycler_view.setLayoutManager(linearLayoutManager);
        mWall_recycler_view.setObjectList(mWallObjectList);
        mWall_recycler_view.setStreamingRecyclerviewListener(streamingRecyclerviewListener);
        recyclerViewScroll = new RecyclerViewScroll() {
            @Override
            public void show() {
                mToolsRelativeLayout.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2.0f))
                        .start();

            }

            @Override
            public boolean hide() {
                // Hides the toolbar only once the list has moved: either the first child's top is
                // above the viewport, or the first visible position is 2 or more. It returns
                // whether it hid the bar.
                if (mWall_recycler_view.getChildAt(0).getY() < 0
                        || linearLayoutManager.findFirstVisibleItemPosition() > 1) {
                    // Slides the bar up by its full height, so a 200 px bar moves to -200.
                    mToolsRelativeLayout
                            .animate().translationY(-mToolsRelativeLayout.getHeight() * 1)
                            .setInterpolator(new AccelerateInterpolator(2.0f)).start();

                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onScrolled() {
            }
        };
        mWall_recycler_view.addOnScrollListener(recyclerViewScroll);
        // Pads the wall's top by the toolbar height plus 40 so the first item starts below the
        // overlaid toolbar. For example, a 200 px bar gives 240 px of padding. The listener is
        // never removed, so the padding follows later layout changes.
        mToolsRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWall_recycler_view.setPadding(0,
                        mToolsRelativeLayout.getHeight() + 40, 0, 0);
            }
        });
    }

    /**
     * Restarts playback and rebuilds the tools list, which may have changed while the fragment was
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        isScreenOn = true;
        resumeRecyclerStreaming();
        notifyToolsList();
        SharedPreferenceManager.isNewHome(getContext());
    }

    private void notifyToolsList() {
        toolsAdapter.refreshList(WcpTools.getNewToolsList(mContext));
    }

    /**
     * Pausing also saves the current story's counted view time through pauseRecyclerStreaming.
     */
    @Override
    public void onPause() {
        super.onPause();
        isScreenOn = false;
        pauseRecyclerStreaming();
    }

    /**
     * Releases the wall's video player before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        if (mWall_recycler_view != null) {
            mWall_recycler_view.releasePlayer();
        }
        isScreenOn = false;
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        if (context instanceof OnToolSelectListener) {
            onToolSelectListener = (OnToolSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnToolSelectListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");


    }

    /**
     * Pager visibility hint. Becoming visible logs the screen and resumes playback. Becoming
     * hidden stops the timer's counting via isScreenOn and pauses playback, which also saves view
     * time.
     */
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        if (isFragmentVisible_) {
            LogService.getInstance().setScreen("HomePage");
        }
        if (isFragmentVisible_ && initialLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

        }
        if (isFragmentVisible_) {
            isScreenOn = true;
            resumeRecyclerStreaming();

        } else {
            isScreenOn = false;
            pauseRecyclerStreaming();
        }
    }

    /**
     * Logs the tapped tool and forwards its id to the host. The position indexes mWcpToolList, the
     * list built in setToolsRecyclerView.
     */
    OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(int position) {
            LogService.getInstance().logToolSelection(mWcpToolList.get(position).getId(), "Home");
            LogService.getInstance().logScreenAction("HomeToolsClick");

            onToolSelectListener.onSelectTool(mWcpToolList.get(position).getId());
        }
    };

    /**
     * Pauses the player. If a timer exists and a story is selected, it saves that story's seconds,
     * resets the counter and cancels the timer. The timer only starts again from onPlayerReady.
     */
    public void pauseRecyclerStreaming() {
        Log.d(TAG, "pauseRecyclerStreaming: 1");
        if (mWall_recycler_view != null) {
            mWall_recycler_view.pausePlayer();
        }

        if (playerPerFeedTimer != null) {
            if (mSelectedStory != null) {
                Log.d(TAG, "pauseRecyclerStreaming: 2");
                saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
                timeElapsed = 0;
                playerPerFeedTimer.cancel();

            }

        }
    }

    /**
     * Plays only once the wall has items. It passes whether the list can still scroll downward.
     */
    public void resumeRecyclerStreaming() {
        if (mWall_recycler_view != null) {
            if (mWallObjectList.size() > 0) {
                mWall_recycler_view.playVideo(mWall_recycler_view.canScrollVertically(1));
            }
        }
    }

    /**
     * LOADING shows the shimmer only during the initial load, so later page loads do not bring it
     * back. LOADED hides the shimmer, stops the spinner and ends the initial phase. Any other
     * state, including null, is treated as a failure.
     */
    private void handleNetworkState(NetworkCallState networkCallState) {

        if (networkCallState == NetworkCallState.LOADING) {
            Log.d(TAG, "handleNetworkState: loading");
            if (initialLoading) {
                onLoading();
                mErrorLayout.setVisibility(View.GONE);
            }

        } else if (networkCallState == NetworkCallState.LOADED) {
            onSuccess();
            Log.d(TAG, "handleNetworkState: loaded");
            swipeRefreshLayout.setRefreshing(false);
            initialLoading = false;

        } else {

            onSuccess();

            Log.d(TAG, "handleNetworkState: failed");
            swipeRefreshLayout.setRefreshing(false);
            // The error layout appears only when the device is connected, the initial load has not
            // yet succeeded and the layout has not been shown before. An offline failure just
            // leaves the spinner stopped.
            if (ConnectivityReceiver.isConnected() && initialLoading && enableErrorLayout) {

                mErrorLayout.setVisibility(View.VISIBLE);
                enableErrorLayout = false;

            }


        }


    }


    /**
     * The adapter calls this with the current wall objects, which are copied into the shared list.
     */
    ViewDataBinder viewDataBinder = new ViewDataBinder() {
        @Override
        public void bindWallObjects(List<WallObject> wallObjectList) {

            mWallObjectList.clear();
            mWallObjectList.addAll(wallObjectList);
            Log.d(TAG, "bindStory: " + mWallObjectList.size() + "     " + initialPlayerViewLoading);
            // On the first non-empty batch, the first video starts 200 ms after the next layout
            // pass. The listener removes itself, so this runs only once.
            if (mWallObjectList.size() > 0 && initialPlayerViewLoading) {
                initialPlayerViewLoading = false;
                mWall_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWall_recycler_view.playVideo(false);
                            }
                        }, 200);
                        mWall_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

        }
    };


    /**
     * Player and item callbacks from the wall. They update the shared selection, duration and
     * timer state that the view-time saving reads.
     */
    StreamingRecyclerviewListener streamingRecyclerviewListener = new StreamingRecyclerviewListener() {
        @Override
        public void onScroll(Story mSelectedStory_) {
            // Saves the outgoing story's seconds before switching, so each story is credited only
            // with its own time.
            if (mSelectedStory != null) {
                saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
            }
            timeElapsed = 0;
            mSelectedStory = mSelectedStory_;

        }

        @Override
        public void commentsClicked(Story story) {

        }

        @Override
        public void onPlayPause(boolean canplay) {

        }

        @Override
        public void onMoreAction(Story story) {

        }

        @Override
        public void onShare(Story story) {

            // Opens the story in StoryStreamingActivity with the isFromFollowList flag set.
            Intent intent = new Intent(mContext, StoryStreamingActivity.class);
            intent.putExtra("story", story);
            intent.putExtra("isFromFollowList", true);

            mContext.startActivity(intent);

        }

        @Override
        public void onUseAudioClick(Story story) {

        }

        @Override
        public void onProfileClick(String user_id) {
            // Opens SearchResultActivity in user mode for the tapped profile id.
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("from", "user");
            intent.putExtra("user_id", user_id);
            mContext.startActivity(intent);


        }

        @Override
        public void onPlayerBuffering() {
            // Stops counting while the player buffers, so stalled time is not credited.
            playerPerFeedTimer.cancel();

        }

        @Override
        public void onPlayerReady(long duration) {

            // Cancel then start restarts the countdown window. timeElapsed is not reset, so
            // counting continues from the current value.
            playerPerFeedTimer.cancel();
            playerPerFeedTimer.start();
            mVideoDuration = duration;
        }
    };


    /**
     * Drops views with an unknown duration or 1 second or less. Together with the check in
     * postTimePerVideo, only views of 3 or more seconds are sent.
     */
    private void saveViewTime(Story story, long timeSpent, long videoDuration) {

        Log.d(TAG, "saveViewTime: 3");
        if (videoDuration > 0 && timeSpent > 1) {
            Log.d(TAG, "saveViewTime: 4");
            postTimePerVideo(story, timeSpent, videoDuration);

        }
    }


    private void postTimePerVideo(Story story, long timeSpent, long videoDuration) {

        Log.d("logd", "writeToDB: " + timeSpent);
        Log.d("logd", "writeToDB: " + videoDuration);

        // Integer arithmetic. For example, 15 seconds against a duration of 30000 gives
        // 15*100000/30000 = 50. The earlier videoDuration > 0 check in saveViewTime rules out
        // division by zero.
        long viewPercentage = (timeSpent * 100000 / videoDuration);
        Log.d("logd", "writeToDB: " + viewPercentage);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JsonObject postParam = new JsonObject();
        postParam.addProperty("view_time", timeSpent);
        postParam.addProperty("view_percent", viewPercentage);
        postParam.addProperty("viewed_from", "wall");

        // The request is built for any time that reaches here, but it is sent only when timeSpent
        // is above 2. For example, a 2-second view is built but not enqueued.
        Call<JsonObject> postStory =
                apiInterface.postStoryUsageTime(story.get_id(), postParam);
        if (timeSpent > 2) {
            // Sent through ApiHelper.enqueueWithRetry. The response body is ignored, and failures
            // only print a stack trace.
            ApiHelper.enqueueWithRetry(postStory, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }


    }


    private void startTimer() {
        Log.d("logd", "startTimer: ");
        // The span is 9999 seconds with a 1-second interval, so one start covers a long viewing
        // session tick by tick. It is only started from onPlayerReady.
        playerPerFeedTimer = new CountDownTimer(9999 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Off-screen ticks stop the timer and save the time instead of counting.
                if (!isScreenOn) {
                    playerPerFeedTimer.cancel();
                    pauseRecyclerStreaming();
                } else {
                    timeElapsed += 1;

                }
                Log.d("LOGD", "onTick: player timer      " + mSelectedStory.get_id() + "   " + timeElapsed);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Shows and animates the placeholder while the first page loads.
     */
    public void onLoading(){
        Log.d(TAG, "onLoading: 1");
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }
    /**
     * Called for both LOADED and failed states, so the placeholder never stays up after a load
     * ends.
     */
    public void onSuccess(){
        Log.d(TAG, "onSuccess: 2");

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }


    /**
     * From far down the list, meaning a first visible position above 3, it jumps to position 3 at
     * once and smooth-scrolls to 0 after the next layout, keeping the animated distance short.
     * Nearer the top it smooth-scrolls directly.
     */
    public void scrollToTop() {
        try {
            if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                mWall_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mWall_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mWall_recycler_view.smoothScrollToPosition(0);

                    }
                });
                mWall_recycler_view.scrollToPosition(3);
            } else {
                mWall_recycler_view.smoothScrollToPosition(0);
            }

            // Brings the toolbar back and marks it visible so the scroll listener's state matches
            // the bar. Any exception is printed and swallowed.
            mToolsRelativeLayout
                    .animate().translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2.0f)).start();
            recyclerViewScroll.isVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
