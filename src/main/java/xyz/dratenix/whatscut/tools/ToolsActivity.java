/*
 * Builds the tools screen. onCreate binds the views, sizes the grid cells from the screen width,
 * fills three tool lists, starts a banner pager from a Remote Config JSON string, and forwards
 * notification or deep-link extras. A preference flag, isNewHome, picks between two modes: a home
 * mode with a stories strip, profile image, double-back exit and rate-us prompt, and a plain mode
 * that has a back button. Tool taps go from the adapters through onItemSelectListener, which
 * checks permissions, into gotoTools, which launches the matching screen. Picked videos come back
 * through onActivityResult, which checks their length before editing. Stories are fetched online,
 * written to the local DAO and read back into the strip; when offline they are read from the DAO
 * directly.
 */
package xyz.dratenix.whatscut.tools;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.activities.AudioRecorderActivity;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameListActivity;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.cameraactivity.CameraActivity;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.HomeStoryDao;
import xyz.dratenix.whatscut.downloadpageactvity.DownloadPageActivity;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.FollowStoryListAdapter;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.MediaPicker;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.rateusoptionclass.RateUsTimeChecking;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.BannerResponse;
import xyz.dratenix.whatscut.shared.models.HomeResponse;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;
import xyz.dratenix.whatscut.tools.adapter.VideoToolsAdapter;
import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowOnProgress;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Util.EffectHolder;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

/**
 * Display Video tools using recyclerview
 */

public class ToolsActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Drives the banner auto-swipe. setUpBannerViewPager creates it and onDestroy cancels it, so
     * it stops posting page changes once the activity is gone.
     */
    private Timer swipeTimer;


    private static final String TAG = ToolsActivity.class.getSimpleName();
    public String VIDEO_PATH;
    /**
     * Holds the first path returned by the media picker in onActivityResult, which is then checked
     * for null and length.
     */
    String VIDEO_0_PATH;
    @BindView(R.id.back_button)
    LinearLayout mBackButton;
    @BindView(R.id.app_name)
    ImageView appName;
    @BindView(R.id.user_image)
    ImageView userProfileImage;
    @BindView(R.id.page_title)
    TextView pageTitle;

    @BindView(R.id.first_section_heading)
    TextView firstSectionToolsHeading;
    @BindView(R.id.second_section_heading)
    TextView secondSectionToolsHeading;
    @BindView(R.id.new_release_text_view)
    TextView newToolsTextView;

    @BindView(R.id.video_tools_recyclerview)
    RecyclerView videoToolsRecyclerView;
    @BindView(R.id.audio_tools_recyclerview)
    RecyclerView audioToolsRecyclerView;
    @BindView(R.id.new_tools_recycler_view)
    RecyclerView mNewToolsRecyclerView;

    @BindView(R.id.tools_activity_downloads_btn)
    ImageView mDownloadsPageBtn;
    private ApiInterface apiInterface;
    @BindView(R.id.follow_storylist_heading)
    TextView storyHeading;

    @BindView(R.id.follow_storylist_viewmore)
    TextView viewMore;
    @BindView(R.id.follow_storylist_horizontal_recyclerview)
    RecyclerView storyRecyclerView;
    @BindView(R.id.story_view)
    View storyView;
    List<WallObject> storiesList;
    FollowStoryListAdapter followStoryListAdapter;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Static, so it is shared by every instance for the life of the process. Both the pager's
     * onPageSelected and the auto-swipe Runnable write it, which keeps manual swipes and timed
     * swipes in step.
     */
    private static int currentPage = 0;
    /**
     * The auto-swipe in setUpBannerViewPager reads a local variable of the same name set to the
     * banner count, not this field.
     */
    private static int NUM_PAGES = 0;
    HomeStoryDao homeStoryDao;
    /**
     * Pixel width of one grid cell, set by calculateToolItemWidthAndHeight before setUPTools hands
     * it to the grid adapters.
     */
    int newItemWidth;
    private Context mContext;
    /**
     * Read once in onCreate. It decides which views show, how back presses behave, which list goes
     * in the new-tools row and what onResume does.
     */
    private boolean isNewHome;
    private final static int COLUMN_COUNT = 3;
    /**
     * Pixels subtracted from each column's share of the screen width to get the cell width.
     */
    private static final int TOTAL_ITEM_MARGIN = 40;
    /**
     * Request codes 23 and 28 tell onActivityResult which picker the result came from; code 6 is
     * used separately for the slide show and animated-status launches.
     */
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    private static final int REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA = 28;
    RateUsTimeChecking mRateUsTimeChecking;
    /**
     * True only during the 2000 ms after a first back press in home mode. A second press in that
     * window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    FirebaseRemoteConfig firebaseRemoteConfig;

    VideoToolsAdapter newToolsAdapter;

    // new Tools View
    float newItemHeight;

    VideoToolsAdapter secondSectionToolsAdapter;
    VideoToolsAdapter firstSectionToolsAdapter;

    /**
     * Reused by gotoTools for each launch; it holds the last intent built there.
     */
    Intent intent;

    /**
     * Builds a one-shot, non-persisted job for StickerDownloadService. The job does not need
     * charging, accepts any network, and has a minimum latency and override deadline of 1 ms, so
     * it is due almost at once. The method is static and uses the application instance, so it
     * works without an activity.
     */
    public static void callStickerDownloaderService() {

        JobInfo jobInfo = new JobInfo.Builder(StickerDownloadService.JOB_ID, new ComponentName(MyApplication.getInstance(), StickerDownloadService.class)).setPersisted(false)
                .setRequiresCharging(false).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setMinimumLatency(1).setOverrideDeadline(1).build();

        JobScheduler jobScheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // A pending job with the same ID is cancelled before scheduling, so at most one sticker
        // download job waits at a time.
        for (JobInfo jl : jobScheduler.getAllPendingJobs()) {

            if (jl.getId() == StickerDownloadService.JOB_ID) {
                jobScheduler.cancel(StickerDownloadService.JOB_ID);
                break;
            }
        }

        // The scheduler's result code is only logged. A failed schedule is not retried.
        int resultCode = jobScheduler.schedule(jobInfo);
        Log.d("StickerDownloadService", "callStickerDownloaderService: " + resultCode);

    }

    /**
     * Ignores its context and returns a new fixed list of three tools on each call.
     */
    public static List<WcpTool> getNRecentlyUsedTools(Context context) {

        List<WcpTool> recentTools = new ArrayList<>();
        recentTools.add(new WcpTool("Video Cutter", R.drawable.ic_vivify_24dp, 7, R.drawable.video_cutter_small));
        recentTools.add(new WcpTool("Fast Forward", R.drawable.ic_audiotrack_white_24dp, 9, R.drawable.fast_forward_small));
        recentTools.add(new WcpTool("Music Lens", R.drawable.ic_vivify_24dp, 9, R.drawable.music_lens_small));

        return recentTools;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the views inflated next take it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_video_tools);
        ButterKnife.bind(this);
        mContext = this;
        // Both grids are set not to take part in nested scrolling with the enclosing layout.
        videoToolsRecyclerView.setNestedScrollingEnabled(false);
        audioToolsRecyclerView.setNestedScrollingEnabled(false);
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        isNewHome = SharedPreferenceManager.isNewHome(this);
        if (isNewHome) {
            mBackButton.setVisibility(View.GONE);
            pageTitle.setVisibility(View.GONE);
            storyView.setVisibility(View.VISIBLE);
            storyHeading.setText(getString(R.string.stories_text));
            newToolsTextView.setText(getString(R.string.whatsapp_status_maker));
            // Home mode shows the profile image and schedules the sticker job. mRateUsTimeChecking
            // is created only here, and onResume uses it only in this mode.
            setUserImage();
            callStickerDownloaderService();
            mRateUsTimeChecking = new RateUsTimeChecking(this);

        } else {
            mBackButton.setVisibility(View.VISIBLE);
            appName.setVisibility(View.GONE);
            userProfileImage.setVisibility(View.GONE);
            pageTitle.setVisibility(View.VISIBLE);

            storyView.setVisibility(View.GONE);
            // Plain mode clears the flag that gotoTools sets to true on each tool launch.
            LandingPageActivity.TOOLS_CLICKED = false;
        }
        // Must run before setUPTools, because the grid adapters are built with newItemWidth and
        // newItemHeight.
        calculateToolItemWidthAndHeight();
        setUPTools();

        CreateFolderClass.createRootWCPFolder();

        // Set here, before onResume, which uses it through fetchStoriesFromDatabase and
        // InsertWallDataAsyncTask.
        homeStoryDao = AppDatabase.getInstance(this).homeStoryDao();

        // Set on back button clicked listener
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The tool opens only when checkForPermission returns true. The same number 5 is passed to
        // the check and to gotoTools, and onRequestPermissionsResult feeds its request code back
        // into gotoTools after a grant.
        mDownloadsPageBtn.setOnClickListener(view -> {

            LogService.getInstance().logScreenAction("WcpVideosClick");
            if (RequestStoragePermissionsService.checkForPermission(mContext, 5)) {
                gotoTools(5);
            }
        });
        /***on click of view_more in stories follow_story_list horizontal recyclerview show
         all posts ***/

        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ToolsActivity.this, LandingPageActivity.class)
                        .putExtra("fromNewHome", true));
            }
        });
        //Profile button
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToolsActivity.this, LandingPageActivity.class);
                intent.putExtra("fromNewHome", true);
                intent.putExtra("profile", true);
                startActivity(intent);
            }
        });

        // Banners come from Remote Config on each creation. A parse failure just leaves the pager
        // without banners.
        getBanners();
        // A notification launch forwards straight to the landing page with both flags set; this
        // activity stays underneath it in the task.
        if (getIntent().getBooleanExtra("notification", false)) {
            Intent intent = new Intent(this, LandingPageActivity.class);
            intent.putExtra("fromNewHome", true);
            intent.putExtra("notification", true);
            startActivity(intent);
        }

        if (getIntent().getBooleanExtra("openLink", false)) {
            Log.d(TAG, "onCreate: opened link from whatsapp ===>>");
            openLink();
        }
    }

    /**
     * Routes a deep link by its path segments. For example, /p/abc gives ["p","abc"] and opens
     * story abc, and /trending/p/abc opens abc too. Any other first segment does nothing.
     * Exceptions, such as a missing extra or a missing segment, are caught and only printed.
     */
    private void openLink() {
        Uri url = getIntent().getParcelableExtra("linkUri");
        Log.d(TAG, "openLink: " + url);
        try {
            List<String> pathSegments = url.getPathSegments();
            if (pathSegments.size() > 0) {
                String fisrtSegment = pathSegments.get(0);
                switch (fisrtSegment) {
                    case "p":
                        openStory(pathSegments.get(1));
                        break;
                    case "trending":
                        if (pathSegments.size() > 1) {
                            if (pathSegments.get(1).equalsIgnoreCase("p"))
                                openStory(pathSegments.get(2));
                        }
                        break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a minimal Story that carries only the ID, with empty thumbnail and owner fields, so
     * StoryStreamingActivity gets an object keyed by the linked ID.
     */
    private void openStory(String story_id) {
        Intent intent = new Intent(mContext, StoryStreamingActivity.class);
        Story story = new Story();
        story.set_id(story_id);
        story.setThumbnail_url("");
        StoryOwner storyOwner = new StoryOwner();
        storyOwner.setUser_img_url("");
        storyOwner.setUsername("");
        story.setOwner(storyOwner);
        intent.putExtra("story", story);
        mContext.startActivity(intent);

    }

    private void setUpBannerViewPager(List<Banner> bannerList) {
        BannerAdapter bnAdapter = new BannerAdapter(this, bannerList, onItemSelectListener);
        viewPager.setAdapter(bnAdapter);
        // Measures the pager right after the adapter is set, with match-parent width and
        // wrap-content height.
        viewPager.measure(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        /*After setting the adapter use the timer */
        final int NUM_PAGES = bannerList.size();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Created on the main thread during onCreate, so posted work runs on the UI thread. The
        // Timer thread itself must not touch the ViewPager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // With 3 banners the pages shown run 0, 1, 2, then currentPage reaches 3 and
                // resets to 0. The post-increment shows the current value and then advances it.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // First swipe comes after 3000 ms, then one every 3000 ms until onDestroy cancels the
        // timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * Reads the cached posts off the main thread and fills the strip in onPostExecute on the main
     * thread. onResume uses this path when there is no connection.
     */
    private void fetchStoriesFromDatabase() {
        new AsyncTask<Void, Void, List<WallObject>>() {
            @Override
            protected List<WallObject> doInBackground(Void... voids) {
                return homeStoryDao.getAllWallPosts();
            }

            @Override
            protected void onPostExecute(List<WallObject> wallObjects) {
                setUpStoryList(wallObjects);

                super.onPostExecute(wallObjects);
            }

        }.execute();
    }

    private void setUserImage() {
        User user = SharedPreferenceManager.getUserDetails(MyApplication.getInstance());
        // Loads the saved user's image URL with a placeholder and circle crop, caching the source
        // data on disk.
        Glide.with(this).load(user.getImg_url()).placeholder(R.drawable.ic_user_profile).diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.circleCropTransform()).into(userProfileImage);

    }

    private void fetchStoriesData() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Requests page 0 of the feed tagged tools_page through the retry helper.
        Call<HomeResponse> call = apiInterface.getHomeFeedsForToolsPage(0, "tools_page");
        ApiHelper.enqueueWithRetry(call, 0, new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                if (response.code() == 200 && response.body().getPostList() != null) {
                    Log.d(TAG, "initialload: " + response.body().getPostList().size());
                    // Only a non-empty list replaces the cache. An empty list, another status code
                    // or a failure leaves the current strip as it is.
                    if (response.body().getPostList().size() > 0) {
                        storiesList = response.body().getPostList();
                        // The cache is rewritten in the background, and the task then refreshes
                        // the strip from what the database returns.
                        new InsertWallDataAsyncTask(homeStoryDao).execute(storiesList);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Keeps only the posts whose story is not null. A new adapter is built on each call, so the
     * strip always shows exactly the list passed in.
     */
    private void setUpStoryList(List<WallObject> wallObjects) {

        List<Story> storyList = new ArrayList<>();
        for (WallObject wallObject : wallObjects) {
            if (wallObject.getStory() != null) {
                storyList.add(wallObject.getStory());
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        storyRecyclerView.setLayoutManager(layoutManager);
        followStoryListAdapter = new FollowStoryListAdapter(storyList, mContext);
        storyRecyclerView.setAdapter(followStoryListAdapter);
        followStoryListAdapter.notifyDataSetChanged();
    }

    /**
     * Cell width is an even third of the screen minus the margin, and height keeps the aspect
     * ratio of the video_cutter drawable. For example, on a 1080 px screen the width is 1080/3 −
     * 40 = 320; with a 300×400 drawable the height is 320×400/300 = 426.
     */
    private void calculateToolItemWidthAndHeight() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        newItemWidth = (displaymetrics.widthPixels / COLUMN_COUNT) - TOTAL_ITEM_MARGIN;

        // now calculate the layout height
        Drawable d = getResources().getDrawable(R.drawable.video_cutter);
        int imageOriginalHeight = d.getIntrinsicHeight();
        int imageOriginalWidth = d.getIntrinsicWidth();

        // All operands are ints, so the division truncates before the result is stored as a float.
        newItemHeight = (newItemWidth * imageOriginalHeight) / imageOriginalWidth;

    }

    /**
     * Plain mode goes back normally. Home mode needs two presses within 2000 ms: the first press
     * shows a toast and arms the flag, and a delayed reset disarms it.
     */
    @Override
    public void onBackPressed() {
        if (!isNewHome)
            super.onBackPressed();
        else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, mContext.getString(R.string.double_tap_to_exit), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Set new Tools in First section
     *
     * @param toolsList
     */
    private void setToolsForFirstSection(List<WcpTool> toolsList,
                                         OnItemSelectListener onItemSelectListener) {

        // The first section, with the video tools and the video heading set in setUPTools, is
        // shown in audioToolsRecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        audioToolsRecyclerView.setLayoutManager(layoutManager);
        firstSectionToolsAdapter = new VideoToolsAdapter(toolsList, this,
                onItemSelectListener, newItemWidth, (int) newItemHeight);
        audioToolsRecyclerView.setAdapter(firstSectionToolsAdapter);
    }

    private void setToolsForSecondsection(List<WcpTool> toolsList,
                                          OnItemSelectListener onItemSelectListener) {

        // The second section, with the audio tools, is shown in videoToolsRecyclerView with the
        // same three-column grid and cell size.
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        videoToolsRecyclerView.setLayoutManager(layoutManager);
        secondSectionToolsAdapter = new VideoToolsAdapter(toolsList, this,
                onItemSelectListener, newItemWidth, (int) newItemHeight);
        videoToolsRecyclerView.setAdapter(secondSectionToolsAdapter);

    }

    private void setUPTools() {
        // One lambda forwarding to onItemSelectListener serves all three lists. That field is set
        // when the object is built, before onCreate runs.
        OnItemSelectListener onToolSelect = toolId -> onItemSelectListener.onSelectTool(toolId);
        if (isNewHome) {
            // Home mode fills the horizontal row from a different list than plain mode;
            // notifyDataChangedToToolsAdapter must make the same choice.
            setNewTool(WcpTools.getWhatsAppEditingsForToolsActivity(this), onToolSelect);
        } else {
            setNewTool(WcpTools.getNewToolsForToolsActivity(this), onToolSelect);
        }
        firstSectionToolsHeading.setText(getString(R.string.video_status_maker));
        setToolsForFirstSection(WcpTools.getVideoToolListForToolsActivity(this), onToolSelect);
        secondSectionToolsHeading.setText(getString(R.string.audio_status_maker));
        setToolsForSecondsection(WcpTools.getAudioToolsForToolsActivity(this), onToolSelect);
    }

    private void setNewTool(List<WcpTool> toolsList,
                            OnItemSelectListener onItemSelectListener) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mNewToolsRecyclerView.setLayoutManager(layoutManager);
        // This adapter is built without the computed cell size, unlike the two grids.
        newToolsAdapter = new VideoToolsAdapter(toolsList, this, onItemSelectListener);
        mNewToolsRecyclerView.setAdapter(newToolsAdapter);

    }

    /**
     * Reloads the same lists setUPTools used into the existing adapters. It relies on all three
     * adapters having been created in onCreate.
     */
    private void notifyDataChangedToToolsAdapter() {
        if (isNewHome) {
            newToolsAdapter.refreshList(WcpTools.getWhatsAppEditingsForToolsActivity(this));
        } else {
            newToolsAdapter.refreshList(WcpTools.getNewToolsForToolsActivity(this));
        }
        firstSectionToolsAdapter.refreshList(WcpTools.getVideoToolListForToolsActivity(this));
        secondSectionToolsAdapter.refreshList(WcpTools.getAudioToolsForToolsActivity(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on each resume makes this activity the one that receives
        // onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);
        notifyDataChangedToToolsAdapter();

        // Plain mode finishes itself when the preference asks for a return to the landing page.
        if (!isNewHome) {
            if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) {
                finish();
            }
        } else {
            mRateUsTimeChecking.showDialogueToAskExperience(this, firebaseRemoteConfig);
            // The explore flag is cleared before the landing page opens, so it fires once.
            // Otherwise stories load from the network when connected, or from the database when
            // not.
            if (UploadDataSharePreferences.exploreLandingPage(mContext)) {
                UploadDataSharePreferences.setExploreLandingPage(mContext, false);
                Intent intent = new Intent(this, LandingPageActivity.class);
                intent.putExtra("fromNewHome", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (ConnectivityReceiver.isConnected()) {
                fetchStoriesData();
            } else {
                fetchStoriesFromDatabase();
            }
            // A pending theme change clears its flag and restarts this activity with the same
            // intent, so onCreate applies the new theme.
            if (SharedPreferenceManager.isThemeChanged(this)) {
                SharedPreferenceManager.setThemeChanged(false, this);
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
            UploadDataSharePreferences.setReturnToLandingPage(mContext, false);
        }
        LogService.getInstance().setScreen("ToolsPage");

    }

    public void gotoTools(int toolPositionId) {
        // The flag is set for every call, including ids that fall into the default case and launch
        // nothing.
        LandingPageActivity.TOOLS_CLICKED = true;
        switch (toolPositionId) {

            case WcpTools.TOOL_AUDIO_STATUS_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS);
                intent = new Intent(mContext, FrameCategoryActivity.class);
                startActivity(intent);
                break;
            case WcpTools.TOOL_CAMERA_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_MUSIC_LENS);
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
                break;

            case WcpTools.TOOL_WCP_CUTTER_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VIDEO_CUTTER);
                pickFromGalleryToShareOnSocialMedia();
                break;
            case WcpTools.TOOL_DOWNLOADS_ID:
                startActivity(new Intent(mContext, DownloadPageActivity.class));
                break;
            case WcpTools.TOOL_SLIDE_SHOW:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_SLIDE_SHOW);
                // The slide show sets a default transition, then opens the image picker for up to
                // 9 images. Request code 6 sends the result to SlideShowOnProgress.
                EffectHolder.mTransitionModel = "fadeIn_fadeOut";
                intent = new Intent(ToolsActivity.this, MediaPickerActivity.class);
                intent.putExtra("maxSelectable", 9);
                intent.putExtra("mediaType", "IMAGE");
                intent.putExtra("toolId", WcpTools.TOOL_SLIDE_SHOW);
                startActivityForResult(intent, 6);
                break;
            case WcpTools.TOOL_VIVIFY:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS);
                intent = new Intent(ToolsActivity.this, AnimatedFrameListActivity.class);
                // Shares request code 6 with the slide show, so an OK result from this screen is
                // handled by the same branch in onActivityResult.
                startActivityForResult(intent, 6);
                break;
            case WcpTools.TOOL_VISUALIZER:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VISUALIZER);
                intent = new Intent(ToolsActivity.this, MusicPickerActivity.class);
                intent.putExtra("tool_id", WcpTools.TOOL_VISUALIZER);
                startActivity(intent);
                break;

            case WcpTools.TOOL_VIDEO_EDITOR:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VIDEO_EDITOR);
                pickFromGalleryToSaveOnOurWall();
                break;
            case WcpTools.TOOL_AUDIO_RECORDER_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_AUDIO_RECORDER);
                intent = new Intent(ToolsActivity.this, AudioRecorderActivity.class);
                startActivity(intent);
                break;
            case WcpTools.TOOL_PHOTO_STORY_ID:
                new CheckSubscription(mContext).checkSubscription("photo_story_tool");
                break;

            default:
                break;


        }

    }

    /**
     * Opens the picker for one video for the cutter. Request code 28 tells onActivityResult to
     * open the editor in the share-to-other-media mode.
     */
    private void pickFromGalleryToShareOnSocialMedia() {
        Intent galleryIntent = new Intent(this, MediaPickerActivity.class);
        galleryIntent.putExtra("maxSelectable", 1);
        galleryIntent.putExtra("mediaType", "VIDEO");
        galleryIntent.putExtra("toolId", WcpTools.TOOL_WCP_CUTTER_ID);
        startActivityForResult(galleryIntent, REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA);

    }

    /**
     * Opens the picker for one video for the editor. Request code 23 tells onActivityResult to use
     * the TO_WCP mode and the configured maximum duration.
     */
    private void pickFromGalleryToSaveOnOurWall() {

        Intent i = new Intent(this, MediaPickerActivity.class);
        i.putExtra("maxSelectable", 1);
        i.putExtra("mediaType", "VIDEO");
        i.putExtra("toolId", WcpTools.TOOL_VIDEO_EDITOR);

        startActivityForResult(i, REQUEST_CODE_CHOOSE_POST_ON_WALL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Code: ", "" + requestCode);
        // Only OK results are handled. Cancelled picks do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                CreateFolderClass.createRootWCPFolder();
                Intent intent = new Intent(ToolsActivity.this, SlideShowOnProgress.class);
                intent.putExtra("ImagePathList", MediaPicker.getResultArrayData(data));
                startActivity(intent);
            } else {
                List<String> items = MediaPicker.getResultData(data);
                VIDEO_0_PATH = items.get(0);
                if (VIDEO_0_PATH == null
                ) {
                    Toast.makeText(mContext, mContext.getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        VideoUtil videoUtil = new VideoUtil(VIDEO_0_PATH);
                        // A video opens in the editor only when its duration is above 5000;
                        // otherwise the too-short message is shown.
                        if (videoUtil.getDuration() > 5000) {
                            Intent intent = new Intent(mContext, VideoEditActivity.class);
                            intent.putExtra("video_path", "" + VIDEO_0_PATH);
                            // The two request codes set different PARAM_KEY values and duration
                            // caps. Any other code still starts the editor but without those
                            // extras.
                            if (requestCode == REQUEST_CODE_CHOOSE_POST_ON_WALL) {
                                // Video to To WCP
                                intent.putExtra("PARAM_KEY", "TO_WCP");
                                intent.putExtra("video_max_duaration", Config.getMaXVideoDuration());
                            } else
                            if (requestCode == REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA) {
                                intent.putExtra("PARAM_KEY", "TO_OTHER_MEDIA");
                                intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.video_less_than_5secods_message), Toast.LENGTH_LONG).show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first permission must be granted and, when two were requested, the second as well.
        // On success the request code is used as the tool id for gotoTools.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    gotoTools(requestCode);
                else {
                    // Permission not given, open the app settings
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + "xyz.dratenix.whatscut")));
                    Toast.makeText(this, mContext.getString(R.string.permission_is_required),
                            Toast.LENGTH_LONG).show();
                }
            } else
                gotoTools(requestCode);


        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Permission not given, open the app settings
            startActivity(new Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + "xyz.dratenix.whatscut")));
            Toast.makeText(this, mContext.getString(R.string.permission_is_required),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is for item click listener in recycler view of tools
     */
    OnToolSelectListener onItemSelectListener = new OnToolSelectListener() {

        @Override
        public void onSelectTool(int toolId) {
            LogService.getInstance().logToolSelection(toolId, "Tools Page");
            if (toolId == WcpTools.TOOL_VISUALIZER) {
                if (RequestStoragePermissionsService.checkForPermission(mContext, toolId,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}))
                    gotoTools(toolId);

            } else {
                if (RequestStoragePermissionsService.checkForPermission(mContext, toolId))
                    gotoTools(toolId);
            }
        }


    };


    /**
     * Only reconnects act: stories are fetched again, and the sticker job is scheduled if the
     * stickers are not yet marked downloaded. Disconnects are ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isconnected) {
        if (isconnected) {
            fetchStoriesData();
            if (!SharedPreferenceManager.isStickerDownloaded(mContext))
                callStickerDownloaderService();

        }
    }

    /**
     * Replaces the story cache in one background pass: delete all, insert the new list, then read
     * everything back. The strip therefore shows the database contents, not the raw response.
     * Being an inner class, it calls the activity's setUpStoryList on the main thread.
     */
    private class InsertWallDataAsyncTask extends AsyncTask<List<WallObject>, Void, List<WallObject>> {
        private HomeStoryDao homeStoryDao;

        public InsertWallDataAsyncTask(HomeStoryDao homeStoryDao) {
            this.homeStoryDao = homeStoryDao;
        }

        @Override
        protected List<WallObject> doInBackground(List<WallObject>... lists) {
            homeStoryDao.deleteAllWallPosts();
            homeStoryDao.insertAllWallObjects(lists[0]);
            return homeStoryDao.getAllWallPosts();
        }

        @Override
        protected void onPostExecute(List<WallObject> wallObjectList) {
            super.onPostExecute(wallObjectList);
            setUpStoryList(wallObjectList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a banner list was parsed, hence the null check.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    private void getBanners() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Reads the JSON under banners_tool_page from whatever Remote Config values are active.
        // Nothing here fetches or activates new values.
        String json = firebaseRemoteConfig.getString("banners_tool_page");
        Log.d(TAG, "getBanners: " + json);
        try {
            // Any exception from parsing or pager setup is swallowed silently, leaving the pager
            // without an adapter or timer.
            BannerResponse bannerResponse = new Gson().fromJson(json, BannerResponse.class);
            setUpBannerViewPager(bannerResponse.getBannerList());
        } catch (Exception e) {
        }

    }
}
