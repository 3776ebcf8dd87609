/*
 * Shows a vertical feed of stories from followed users, loads pages from FollowerStoryViewModel,
 * and times how long each story plays. onCreate binds the views, builds the list around one
 * backing list, creates the play timer, then attaches the view model observer, which appends each
 * fetched page, and requests offset 0. Scrolling near the end asks for the next page at the
 * current list size. Pull to refresh clears the list and asks for offset 0 again. The streaming
 * listener starts and stops the timer with the player, and on scroll or pause the seconds counted
 * for the current story are posted.
 */
package xyz.dratenix.whatscut.followerstories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.HomeWallStreamingRecyclerView;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;
import xyz.dratenix.whatscut.storystreampage.interfaces.StreamingRecyclerviewListener;

public class FollowersStoryActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = FollowersStoryActivity.class.getSimpleName();
    private FollowerStoryViewModel mViewModel;
    /**
     * Ticks once a second while a story plays, and each tick adds one to timeElapsed. It is
     * created in startTimer, restarted in onPlayerReady, and cancelled on buffering and in
     * onPause.
     */
    private CountDownTimer playerPerFeedTimer;
    /**
     * Duration reported by the last onPlayerReady. It is the divisor for the view percentage, and
     * while it is 0 nothing is posted.
     */
    private long mVideoDuration;
    @BindView(R.id.follower_story_recyclerview)
    HomeWallStreamingRecyclerView storyRecyclerView;
    @BindView(R.id.follower_story_close_imageview) ImageView backBtn;
    @BindView(R.id.follower_story_swiperefresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.follower_activity_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;

    private FollowersStoryListAdapter listAdapter;
    /**
     * The single list shown on screen. The adapter and the recycler view both receive this
     * instance, so it is cleared and appended in place and never reassigned, which keeps them in
     * step.
     */
    private List<WallObject> mWallObjectList = new ArrayList<>();
    private Context mContext;
    /**
     * Story whose viewing time is being counted. It is set by onScroll and read when that time is
     * saved.
     */
    private Story mSelectedStory = null;
    /**
     * True until the first non-empty page arrives, so the delayed first playback is scheduled only
     * once.
     */
    private boolean initialPlayerViewLoading = true;
    /**
     * Seconds counted by the timer for the current story. It is reset on each onScroll and after a
     * save in onPause.
     */
    private long timeElapsed = 0;
    /**
     * Set to false when a page comes back empty, which stops scroll paging. A refresh sets it back
     * to true.
     */
    private boolean paginationEnabled = true;
    private boolean skipRetainedPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_followers_story);

        LogService.logPageVisit("Following User Story Page");
        // Binding comes first, because onLoading and every later step use the bound views.
        ButterKnife.bind(this);
        onLoading();
        // mContext is set before setRecyclerView, whose adapter builds its Glide managers from it.
        mContext = this;
        setRecyclerView();
        // The timer must exist before any player callback can cancel or restart it.
        startTimer();
        setViewModel();
        initSwipeRefresh();
        backBtn.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when items exist. The argument is whether the list can still
        // scroll down. playVideo reloads a story that a tap cleared and returns early on the same
        // story, which resumePlayer plays again.
        if( storyRecyclerView != null && mWallObjectList.size() > 0) {
            storyRecyclerView.resumePlayer();
            storyRecyclerView.playVideo(storyRecyclerView.canScrollVertically(1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(storyRecyclerView != null) {
            storyRecyclerView.pausePlayer();
        }

        // Time is saved only when a story is selected. After that the count is reset and the timer
        // stays stopped until the next onPlayerReady starts it.
        if (playerPerFeedTimer !=null && mSelectedStory != null) {
            saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
            timeElapsed = 0;
            playerPerFeedTimer.cancel();
        }
    }

    private void initSwipeRefresh(){
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is hidden and the current list is kept as it is.
                if(ConnectivityReceiver.isConnected()) {
                    onLoading();
                    swipeRefreshLayout.setRefreshing(true);
                    paginationEnabled = true;
                    // The list is cleared before the offset 0 request, so the page that comes back
                    // forms the whole list instead of being appended to old items.
                    mWallObjectList.clear();
                    listAdapter.notifyDataSetChanged();
                    mViewModel.getFollowersStoryList(0);
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setViewModel(){
        mViewModel = ViewModelProviders.of(this).get(FollowerStoryViewModel.class);
        // A retained view model replays its last page to a new observer. That page is skipped,
        // since the list is reloaded from offset 0 below.
        skipRetainedPage = mViewModel.wallObjectLiveData.getValue() != null;
        mViewModel.wallObjectLiveData.observe(this, new Observer<List<WallObject>>() {
            @Override
            public void onChanged(List<WallObject> wallObjectList) {
                if (skipRetainedPage) {
                    skipRetainedPage = false;
                    return;
                }
                // A failed request ends loading but leaves paging on, so a later scroll asks again.
                if (wallObjectList == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    onSuccess();
                    return;
                }
                Log.d(TAG, "onChanged: "+wallObjectList.size());
                swipeRefreshLayout.setRefreshing(false);
                if(wallObjectList.size() > 0){
                    // Pages are appended to the shared list, so the next paging offset equals the
                    // new list size.
                    mWallObjectList.addAll(wallObjectList);
                    listAdapter.notifyDataSetChanged();
                    onSuccess();
                    Log.d(TAG, "onChanged: not empty "+mWallObjectList.size());
                    initializeVideoPlay();
                }else{
                    // An empty page means there are no more stories, so scroll paging stops until
                    // the next refresh.
                    paginationEnabled = false;
                }
            }
        });

        // Starts the first load. Its answer arrives through the observer above.
        mViewModel.getFollowersStoryList(0);
    }

    private void setRecyclerView(){
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false);

        storyRecyclerView.setLayoutManager(linearLayoutManager);
        // The same list instance goes to the recycler view here and to the adapter below.
        storyRecyclerView.setObjectList(mWallObjectList);
        storyRecyclerView.setStreamingRecyclerviewListener(streamingRecyclerviewListener);
        listAdapter = new FollowersStoryListAdapter(mWallObjectList, mContext);
        storyRecyclerView.setAdapter(listAdapter);

        storyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Loads ahead once the last visible item is within 20 of the end. For example,
                // with 30 items, first visible 8 and 3 visible, 11 >= 10, so offset 30 is
                // requested. Repeated scroll events during one load are dropped by the view model.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 20) {
                    if (paginationEnabled) {
                        mViewModel.getFollowersStoryList(mWallObjectList.size());
                    }
                }
            }
        });
    }

    StreamingRecyclerviewListener streamingRecyclerviewListener = new StreamingRecyclerviewListener() {

        @Override
        public void commentsClicked(Story story) {

        }

        @Override
        public void onShare(Story story) {
            Intent shareIntent = new Intent(mContext, StoryStreamingActivity.class);
            shareIntent.putExtra("story", story);
            shareIntent.putExtra("isFromFollowList", true);
            mContext.startActivity(shareIntent);
        }

        @Override
        public void onProfileClick(String userId) {
            Intent profileIntent = new Intent(mContext, SearchResultActivity.class);
            profileIntent.putExtra("from", "user");
            profileIntent.putExtra("user_id", userId);
            mContext.startActivity(profileIntent);
        }

        @Override
        public void onPlayPause(boolean isPlay) {

        }

        @Override
        public void onMoreAction(Story story) {

        }

        @Override
        public void onUseAudioClick(Story story) {

        }

        // Stops counting while the player buffers, so stalled time is not added.
        @Override
        public void onPlayerBuffering() {
            playerPerFeedTimer.cancel();
        }

        // cancel then start restarts the timer run. timeElapsed itself is not reset here, so the
        // count keeps growing for the current story.
        @Override
        public void onPlayerReady(long videoDuration) {
            playerPerFeedTimer.cancel();
            playerPerFeedTimer.start();
            mVideoDuration = videoDuration;
        }

        // Called with the story now in view. The time counted for the previous story is saved
        // first, then the count restarts for the new one.
        @Override
        public void onScroll(Story lastStory) {

            if(mSelectedStory != null){
                saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
            }

            timeElapsed = 0;
            mSelectedStory = lastStory;
        }
    };

    /**
     * Runs only once, on the first non-empty page. It waits for the next layout pass, adds a 200
     * ms delay, then calls playVideo(false). The listener removes itself so that later layouts do
     * not start playback again.
     */
    private void initializeVideoPlay(){

        if(mWallObjectList.size() > 0) {
            if (initialPlayerViewLoading) {
                initialPlayerViewLoading = false;
                storyRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        storyRecyclerView.playVideo(false);
                                    }
                                }, 200);
                                storyRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            }
        }
    }

    /**
     * Nothing is sent unless a duration is known and more than one second was counted.
     */
    private void saveViewTime(Story story, final long viewTime, final long videoDuration){
        if(videoDuration >0 && viewTime>1)
            postTimePerVideo(story, viewTime, videoDuration);
    }

    private void postTimePerVideo(Story story ,final long viewTime, final long videoDuration){

        Log.d("logd", "writeToDB: "+viewTime);
        Log.d("logd", "writeToDB: "+videoDuration);
        // This is integer math. For example, viewTime 5 with videoDuration 20000 gives 500000 /
        // 20000 = 25.
        long percentage = (viewTime*100000)/(videoDuration);
        Log.d("logd", "writeToDB: "+percentage);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("view_time", viewTime);
        jsonObject.addProperty("view_percent", percentage);
        jsonObject.addProperty("viewed_from", "wall");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.postStoryUsageTime(story.get_id(),jsonObject);

        // The call is built for any count above 1 but enqueued only above 2, so a count of exactly
        // 2 is not posted.
        if(viewTime > 2) {
            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();;
                }
            });
        }
    }

    private void startTimer(){
        Log.d("logd", "startTimer: ");
        // Runs for 9999000 ms, about 2.8 hours, with a tick every 1000 ms, so until it is
        // cancelled it counts seconds. onFinish does nothing.
        playerPerFeedTimer = new CountDownTimer(9999000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeElapsed++;
                Log.d("LOGD", "onTick: player timer      "+mSelectedStory.get_id()+"   "+timeElapsed);
            }
            public void onFinish() {
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, and it ends the activity.
        if(v.getId() == R.id.follower_story_close_imageview)
            finish();
    }

    /**
     * Shows and animates the loading shimmer. onSuccess stops it and hides it.
     */
    public void onLoading(){
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void onSuccess(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
}
