/*
 * Builds the tools landing screen. When its view is created it binds the layout, sizes grid cells
 * from the screen width, fills one horizontal row and two three-column grids from WcpTools, loads
 * the logo, and requests banners from the server for a horizontal banner strip. Tool taps and the
 * downloads button go to the host activity through OnToolSelectListener, which onAttach requires
 * before any view exists, and the banner adapters receive the same listener. When the stored
 * preference marks the new home, it also schedules the sticker download job and schedules it again
 * on reconnect until stickers are downloaded. onResume reloads all three lists, so it relies on
 * the adapters that onCreateView creates.
 */
package xyz.dratenix.whatscut.landingpage.toolsFragment;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.HomeStoryDao;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.FollowStoryListAdapter;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.rateusoptionclass.RateUsTimeChecking;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.ScreenConfigSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.BannerAdapter;
import xyz.dratenix.whatscut.tools.CircularBanner.CircularBannerAdapter;
import xyz.dratenix.whatscut.tools.adapter.VideoToolsAdapter;

public class ToolsFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {
    private Timer swipeTimer;

    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    private static final int REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA = 28;
    public static final String TAG = ToolsFragment.class.getSimpleName();
    /**
     * A single shared instance handed out by newInstance. Because it is static, it outlives any
     * one host activity.
     */
    private static ToolsFragment fragment;
    @BindView(R.id.video_tools_recyclerview)
    RecyclerView videoToolsRecyclerView;
    @BindView(R.id.audio_tools_recyclerview)
    RecyclerView audioToolsRecyclerView;
    @BindView(R.id.new_tools_recycler_view)
    RecyclerView mNewToolsRecyclerView;
    @BindView(R.id.tools_activity_downloads_btn)
    ImageView mDownloadsPageBtn;
    @BindView(R.id.app_name)
    ImageView appName;
    @BindView(R.id.first_section_heading)
    TextView firstSectionToolsHeading;
    @BindView(R.id.second_section_heading)
    TextView secondSectionToolsHeading;
    @BindView(R.id.new_release_text_view)
    TextView newToolsTextView;
    @BindView(R.id.night_switch)
    ImageView themeChanger;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.circular_banner)
    RecyclerView circularBannerRecyclerView;
    public String VIDEO_PATH;
    private Context mContext;
    private ScreenConfig logoConfig;
    private OnToolSelectListener onToolSelectListener;
    private ApiInterface apiInterface;
    /**
     * The number of grid columns per row, which is also the divisor used to split the screen width
     * into cells.
     */
    private static final int COLUMN_COUNT = 3;
    /**
     * Pixels subtracted from each cell's share of the screen width.
     */
    private static final int TOTAL_ITEM_MARGIN = 40;
    int newItemWidth;
    float newItemHeight;
    FollowStoryListAdapter followStoryListAdapter;
    VideoToolsAdapter newToolsAdapter;
    VideoToolsAdapter firstSectionToolsAdapter;
    VideoToolsAdapter secondSectionToolsAdapter;
    List<WallObject> storiesList;
    boolean doubleBackToExitPressedOnce = false;
    private Intent intent;
    RateUsTimeChecking mRateUsTimeChecking;
    private boolean isNewHome;
    HomeStoryDao homeStoryDao;
    FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Index of the banner that the auto-swipe shows next. It is static, so all instances share it
     * and it survives view recreation.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;


    /**
     * All three tool lists share this listener. It logs the tapped position with the page name and
     * then forwards the same position to the host.
     */
    OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
        @Override
        public void onSelect(int position) {
            LogService.getInstance().logToolSelection(position,"ToolsPage");
            onToolSelectListener.onSelectTool(position);
        }
    };


    /**
     * Every call after the first returns the same instance, each time giving it a new empty
     * arguments bundle.
     */
    public static ToolsFragment newInstance() {
        if (fragment == null) {
            fragment = new ToolsFragment();
        }
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        // Binding must come first, because every view field stays null until this call fills it.
        ButterKnife.bind(this, view);
        mContext = getContext();
        videoToolsRecyclerView.setNestedScrollingEnabled(false);
        audioToolsRecyclerView.setNestedScrollingEnabled(false);

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        isNewHome = SharedPreferenceManager.isNewHome(getActivity());
        // On the new home, the top row is titled as the status maker and the sticker job is
        // scheduled. Otherwise the activity's TOOLS_CLICKED flag is reset.
        if (isNewHome) {
            newToolsTextView.setText(getString(R.string.whatsapp_status_maker));
            callStickerDownloaderService();
            // Schedules the sticker job again on reconnect (onNetworkConnectionChanged).
            MyApplication.getInstance().setConnectivityListener(this);
            mRateUsTimeChecking = new RateUsTimeChecking(getActivity());
        } else {
            LandingPageActivity.TOOLS_CLICKED = false;
        }

        // Cell sizes must be computed before setUPTools, because its grid adapters take
        // newItemWidth and newItemHeight.
        calculateToolItemWidthAndHeight();
        setUPTools();
        CreateFolderClass.createRootWCPFolder();


        homeStoryDao = AppDatabase.getInstance(getActivity()).homeStoryDao();

        setAppLogo();
        mDownloadsPageBtn.setOnClickListener(clickedView -> onToolSelectListener.onSelectTool(WcpTools.TOOL_DOWNLOADS_ID));
        getBanners();

        themeChanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only day mode switches to night. Any other mode, including follow-system,
                // switches to day mode.
                if (AppCompatDelegate.getDefaultNightMode() == (AppCompatDelegate.MODE_NIGHT_NO)) {
                    AppCompatDelegate.setDefaultNightMode((AppCompatDelegate.MODE_NIGHT_YES));
                } else {
                    AppCompatDelegate.setDefaultNightMode((AppCompatDelegate.MODE_NIGHT_NO));
                }
                // Stores the chosen mode and flags the change, then restarts the host activity
                // with its own intent so the new theme is applied to a fresh view tree.
                SharedPreferenceManager.setDayNightMode(AppCompatDelegate.getDefaultNightMode(), mContext);
                SharedPreferenceManager.setThemeChanged(true, mContext);
                LogService.getInstance().themeSwitchLog(AppCompatDelegate.getDefaultNightMode());
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible logs the screen name; hiding the page logs nothing.
        if(isVisibleToUser){
            LogService.getInstance().setScreen("ToolsPage");
        }
    }

    private void setAppLogo() {
        // With the new logo enabled, picks the night or day image URL from the stored logo config
        // to match the current dark mode and loads it with Glide. Otherwise the bundled logo is
        // shown.
        if (ScreenConfigSP.isShowNewLogo()) {
            logoConfig = ScreenConfigSP.getLogoConfig();
            if (ThemeManager.isDarkMode(getContext()))
                Glide.with(getContext())
                        .load(logoConfig.getImage_url_night())
                        .into(appName);
            else
                Glide.with(getContext())
                        .load(logoConfig.getImage_url())
                        .into(appName);
        } else {
            appName.setImageResource(R.drawable.home_screen_logo);
        }

    }

    public static void callStickerDownloaderService() {
        ComponentName componentName = new ComponentName(MyApplication.getInstance(), StickerDownloadService.class);
        // A latency and an override deadline of 1 ms let the job start almost at once. The
        // deadline also lets it run before the any-network constraint is met.
        JobInfo info = new JobInfo.Builder(StickerDownloadService.JOB_ID, componentName)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .build();
        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Any pending job with the same ID is cancelled first, so at most one sticker job is
        // pending after each call. The loop stops at the first match.
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        for (JobInfo j : jobs) {
            if (j.getId() == StickerDownloadService.JOB_ID) {
                scheduler.cancel(StickerDownloadService.JOB_ID);
                break;
            }
        }
        // schedule returns JobScheduler.RESULT_SUCCESS or RESULT_FAILURE, and the result is only
        // logged.
        int resultCode = scheduler.schedule(info);
        Log.d("StickerDownloadService", "callStickerDownloaderService: " + resultCode);
    }

    private void setUpCircularBanner(List<Banner> bannerList) {
        // The strip scrolls horizontally, and its adapter is given the host listener.
        CircularBannerAdapter adapter = new CircularBannerAdapter(getActivity(), bannerList, onToolSelectListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        circularBannerRecyclerView.setLayoutManager(layoutManager);
        circularBannerRecyclerView.setAdapter(adapter);
    }

    private void setUpBannerViewPager(List<Banner> bannerList) {
        /**Banner*/
        BannerAdapter adapter = new BannerAdapter(getActivity(), bannerList, onToolSelectListener);
        viewPager.setAdapter(adapter);
        viewPager.measure(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // This local count shadows the static NUM_PAGES, and the auto-swipe below uses the local
        // one.
        final int NUM_PAGES = bannerList.size();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves the auto-swipe position to the page the user chose.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Once currentPage reaches the banner count it wraps to 0 before use, so
                // setCurrentItem only gets 0 to count−1. For example, with 3 banners a value of 3
                // becomes 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment passes the current index, then advances it for the next tick.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer runs on a background thread, so each tick posts to the Handler created above
        // on the calling thread's looper to move the pager there. The first tick comes after 3 s
        // and then every 3 s until onDestroyView cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    private void setUPTools() {
        // The top row shows the WhatsApp editing list on the new home and the new-tools list
        // otherwise. notifyDataChangedToToolsAdapter repeats the same choice.
        if (isNewHome) {
            setNewTool(WcpTools.getWhatsAppEditingsForToolsActivity(getActivity()), onItemSelectListener);
        } else {
            setNewTool(WcpTools.getNewToolsForToolsActivity(getActivity()), onItemSelectListener);
        }

        firstSectionToolsHeading.setText(getString(R.string.video_status_maker));
        setToolsForFirstSection(WcpTools.getVideoToolListForToolsActivity(getActivity()), onItemSelectListener);
        secondSectionToolsHeading.setText(getString(R.string.audio_status_maker));
        setToolsForSecondsection(WcpTools.getAudioToolsForToolsActivity(getActivity()), onItemSelectListener);
    }

    private void calculateToolItemWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Each of the three columns gets a third of the screen width minus the margin; for
        // example, 1080 px gives 1080 / 3 − 40 = 320 px.
        newItemWidth = (deviceWidth / COLUMN_COUNT) - TOTAL_ITEM_MARGIN;
        Drawable drawable = getResources().getDrawable(R.drawable.video_cutter);
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        // Height keeps the video_cutter drawable's aspect ratio and is computed in integer
        // arithmetic before widening to float. For example, a 200×150 drawable gives 320 × 150 /
        // 200 = 240.
        newItemHeight = (newItemWidth * drawableHeight) / drawableWidth;
    }

    /**
     * Builds a three-column grid in audioToolsRecyclerView using the precomputed cell size. The
     * float height is truncated to int for the adapter.
     */
    private void setToolsForFirstSection(List<WcpTool> toolList, OnItemSelectListener onItemSelectListener) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        audioToolsRecyclerView.setLayoutManager(gridLayoutManager);
        firstSectionToolsAdapter = new VideoToolsAdapter(toolList, getActivity(), onItemSelectListener, newItemWidth, (int) newItemHeight);
        audioToolsRecyclerView.setAdapter(firstSectionToolsAdapter);
    }

    /**
     * Builds a three-column grid in videoToolsRecyclerView with the same cell size as the first
     * section.
     */
    private void setToolsForSecondsection(List<WcpTool> toolList, OnItemSelectListener onItemSelectListener) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
        videoToolsRecyclerView.setLayoutManager(gridLayoutManager);
        secondSectionToolsAdapter = new VideoToolsAdapter(toolList, getContext(), onItemSelectListener, newItemWidth, (int) newItemHeight);
        videoToolsRecyclerView.setAdapter(secondSectionToolsAdapter);

    }

    /**
     * A single horizontal row. Unlike the two grids, its adapter is built without a cell size.
     */
    private void setNewTool(List<WcpTool> toolList, OnItemSelectListener onItemSelectListener) {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mNewToolsRecyclerView.setLayoutManager(gridLayoutManager);
        newToolsAdapter = new VideoToolsAdapter(toolList, getActivity(), onItemSelectListener);
        mNewToolsRecyclerView.setAdapter(newToolsAdapter);
    }

    /**
     * Reloads each list from WcpTools into the existing adapters. All three adapters must already
     * exist, which holds because onCreateView runs before onResume.
     */
    private void notifyDataChangedToToolsAdapter() {
        if (isNewHome) {
            newToolsAdapter.refreshList(WcpTools.getWhatsAppEditingsForToolsActivity(getActivity()));
        } else {
            newToolsAdapter.refreshList(WcpTools.getNewToolsForToolsActivity(getActivity()));
        }
        firstSectionToolsAdapter.refreshList(WcpTools.getVideoToolListForToolsActivity(getActivity()));
        secondSectionToolsAdapter.refreshList(WcpTools.getAudioToolsForToolsActivity(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();

        notifyDataChangedToToolsAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further banner ticks once the pager view is gone. The null check covers
        // a view where the pager timer was never started.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    private void getBanners() {
        //requesting the tool banners from server
        Call<List<Banner>> call = ApiClient.getInterface().getToolBannersNew("banners");
        // Only HTTP 200 fills the banner strip. Other codes leave the strip empty, and failures
        // are only logged.
        ApiHelper.enqueueWithRetry(call, new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                if (response.code() == 200) {
                    setUpCircularBanner(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                Log.e("Banners", "FAilure" + t.getMessage());
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Schedules the sticker job on each reconnect until the preference records stickers as
        // downloaded. A disconnect does nothing.
        if (isConnected && !SharedPreferenceManager.isStickerDownloaded(mContext)) {
            callStickerDownloaderService();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means onToolSelectListener is set before any tap handler created later can
        // run.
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
}
