/*
 * Hosts the five landing pages in a ViewPager with tabs, or forwards straight to ToolsActivity
 * when the new home is on and the intent did not come from it. Tool requests from the pages and
 * the create overlay all go through onSelectTool, which checks permissions using the tool id as
 * the request code, so a granted request comes back through onRequestPermissionsResult into the
 * same gotoTools switch. Video tools first open MediaPickerActivity; the picked file comes back in
 * onActivityResult, where its length is checked before VideoEditActivity opens. The pages array is
 * shared by the adapter, tab reselection and the start-up intent handling.
 */
package xyz.dratenix.whatscut.landingpage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.activities.AudioRecorderActivity;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameListActivity;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.cameraactivity.CameraActivity;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.downloadpageactvity.DownloadPageActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ChallengesFragment;
import xyz.dratenix.whatscut.landingpage.homefragment.HomeFragment;
import xyz.dratenix.whatscut.landingpage.searchfragment.SearchFragment;
import xyz.dratenix.whatscut.landingpage.toolsFragment.ToolsFragment;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileFragment;
import xyz.dratenix.whatscut.language.fragments.LanguageBottomFragment;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.MediaPicker;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.CheckSubscription;
import xyz.dratenix.whatscut.tools.ToolsActivity;
import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowOnProgress;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Util.EffectHolder;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

/**
 * The main screen: Home, Explore, Tools, Challenges and Profile pages in a pager with tabs, the
 * create overlay, and the tools that the pages ask for by id (as ToolsActivity opens them).
 */
public class LandingPageActivity extends AppCompatActivity implements OnToolSelectListener, OnFragmentChangeListener,
        CreateOptionsFragment.OnFragmentInteractionListener, CreateOptionsFragment.OnFragmentInteractionListenerChange {

    /**
     * Set when a tool is opened from the tools list.
     */
    public static boolean TOOLS_CLICKED = false;

    /**
     * These are pager positions and must match the order of the pages array: Home 0, Explore 1,
     * Tools 2, Challenges 3, Profile 4.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_TOOLS = 2;
    private static final int PAGE_PROFILE = 4;
    /**
     * onActivityResult tells a post-to-wall pick (23) from a share-elsewhere pick (28) by these
     * codes; both differ from 6, which the slideshow pick uses.
     */
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    private static final int REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA = 28;

    private ViewPager viewPager;
    /**
     * Indexed by pager position; instantiateItem swaps in the live fragment instances, so the
     * other readers never hold stale copies.
     */
    private Fragment[] pages;
    /**
     * True for two seconds after a first back press; a second press inside that window leaves the
     * activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the new home, the tools home comes first and opens this page over itself (fromNewHome).
        if (SharedPreferenceManager.isNewHome(this) && !getIntent().getBooleanExtra("fromNewHome", false)) {
            // All the incoming extras are forwarded so ToolsActivity receives the same flags.
            // Because finish() is called inside onCreate, the system skips onStart and onResume,
            // so onResume never reaches the unset viewPager.
            startActivity(new Intent(this, ToolsActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_landing_page);

        // The array order sets each page's position, so it must agree with the PAGE_ constants and
        // with the order of the titles resource.
        pages = new Fragment[]{new HomeFragment(), new SearchFragment(), ToolsFragment.newInstance(),
                new ChallengesFragment(), UserProfileFragment.newInstance()};
        // getPageTitle indexes this by position, so the resource needs at least as many entries as
        // there are pages.
        String[] titles = getResources().getStringArray(R.array.landing_page_titles);
        viewPager = findViewById(R.id.landing_page_view_pager);
        // The pages start and stop their work in setUserVisibleHint.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            // After recreation the pager reuses the restored fragments; keep pages pointing at them.
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem returns the fragment the FragmentManager already holds for
                // this position and only calls getItem when none exists, so after recreation the
                // fresh instances from onCreate go unused.
                Fragment page = (Fragment) super.instantiateItem(container, position);
                pages[position] = page;
                return page;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All pages are made at once: a page shown before it was made gets setUserVisibleHint(true)
        // before its views and view model exist (the profile page reads its view model there).
        viewPager.setOffscreenPageLimit(pages.length - 1);

        TabLayout tabLayout = findViewById(R.id.landing_page_tab_layout);
        // Tabs are created from getPageTitle, and selecting a tab moves the pager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab scrolls that page to its top; the Tools page has no
                // branch, so reselecting it does nothing.
                Fragment page = pages[tab.getPosition()];
                if (page instanceof HomeFragment) ((HomeFragment) page).scrollToTop();
                else if (page instanceof SearchFragment) ((SearchFragment) page).scrollToTop();
                else if (page instanceof ChallengesFragment) ((ChallengesFragment) page).scrollToTop();
                else if (page instanceof UserProfileFragment) ((UserProfileFragment) page).scrollToTop();
            }
        });

        // The overlay goes on the back stack, which is what lets onBackPressed close it before any
        // exit handling.
        findViewById(R.id.landing_page_create_button).setOnClickListener(v ->
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.landing_page_create_container, new CreateOptionsFragment())
                        .addToBackStack(null)
                        .commit());

        // Another page than Home is selected once the pager has made its pages.
        viewPager.post(() -> {
            // The extras are checked in this order, so when several are set "tools" wins over
            // "notification", and "notification" over "profile".
            if (getIntent().getBooleanExtra("tools", false)) {
                viewPager.setCurrentItem(PAGE_TOOLS);
            } else if (getIntent().getBooleanExtra("notification", false)) {
                viewPager.setCurrentItem(PAGE_PROFILE);
                // This cast holds because instantiateItem keeps slot 4 pointing at the live
                // UserProfileFragment.
                UserProfileFragment profile = (UserProfileFragment) pages[PAGE_PROFILE];
                profile.showNotificationAlert = true;
                profile.showNotificationAlert();
            } else if (getIntent().getBooleanExtra("profile", false)) {
                viewPager.setCurrentItem(PAGE_PROFILE);
            }
        });

        // Only on a fresh start: after recreation the FragmentManager restores a sheet that was
        // already showing, so showing it again would stack a second one.
        if (savedInstanceState == null && SharedPreferenceManager.shouldAskLanguages()) {
            LanguageBottomFragment.newInstance().show(getSupportFragmentManager(), LanguageBottomFragment.class.getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a posted story: the screens above have closed, and Home shows the upload.
        if (UploadDataSharePreferences.exploreLandingPage(this)) {
            // The flag is cleared before switching pages, so the jump to Home happens once per
            // posted story.
            UploadDataSharePreferences.setExploreLandingPage(this, false);
            viewPager.setCurrentItem(PAGE_HOME);
        }
        // This flag is reset on every resume, whether or not the Home jump happened.
        UploadDataSharePreferences.setReturnToLandingPage(this, false);
    }

    @Override
    public void onBackPressed() {
        // The create overlay closes first; opened from the tools home, back returns there.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || getIntent().getBooleanExtra("fromNewHome", false)) {
            super.onBackPressed();
            return;
        }
        // For example, a press at 0 s shows the toast and a press at 1.5 s exits, while a press at
        // 2.5 s only shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.double_tap_to_exit), Toast.LENGTH_SHORT).show();
        // The no-argument Handler posts to the main thread's looper, and the flag reset runs 2000
        // ms later.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    public void onFragmentChange(int pos) {
        // Page switches asked for by child pages; pos is a pager position from 0 to 4.
        viewPager.setCurrentItem(pos);
    }

    /**
     * The create overlay's gallery: a video to post.
     */
    @Override
    public void onFragmentInteraction() {
        // Going through onSelectTool applies the storage permission check; in gotoTools the
        // gallery shares the video-editor case.
        onSelectTool(WcpTools.TOOL_GALLERY_ID);
    }

    /**
     * The create overlay's video slicer: a video to cut and share.
     */
    @Override
    public void onFragmentInteractions() {
        // This takes the same permission path, then leads to a share-elsewhere pick with request
        // code 28.
        onSelectTool(WcpTools.TOOL_WCP_CUTTER_ID);
    }

    @Override
    public void onSelectTool(int toolId) {
        // "More tools" (101, or the tools list's default tile) is the Tools page.
        if (toolId == WcpTools.TOOL_MORE_WCP_HOME || toolId == WcpTools.TOOL_DEFAULT_ID) {
            // No tool opens and no permission is needed, so it returns before the permission
            // check.
            viewPager.setCurrentItem(PAGE_TOOLS);
            return;
        }
        // The tool id is also the permission request code, so onRequestPermissionsResult opens it.
        String[] permissions = toolId == WcpTools.TOOL_VISUALIZER
                ? new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}
                : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // A visualizer request needs both permissions, and onRequestPermissionsResult only opens
        // the tool when every result is granted.
        if (RequestStoragePermissionsService.checkForPermission(this, toolId, permissions)) {
            gotoTools(toolId);
        }
    }

    private void gotoTools(int toolId) {
        // The flag is set for every id that reaches here, including ids that fall to the default
        // branch and open nothing.
        TOOLS_CLICKED = true;
        Intent intent;
        switch (toolId) {
            case WcpTools.TOOL_AUDIO_STATUS_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS);
                startActivity(new Intent(this, FrameCategoryActivity.class));
                break;
            case WcpTools.TOOL_CAMERA_ID:
                // The camera tool is counted under TOOL_MUSIC_LENS.
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_MUSIC_LENS);
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case WcpTools.TOOL_WCP_CUTTER_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VIDEO_CUTTER);
                // This pick returns with request code 28, so the editor opens in TO_OTHER_MEDIA
                // mode.
                pickVideo(WcpTools.TOOL_WCP_CUTTER_ID, REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA);
                break;
            // Gallery and video editor share this case: both pick with TOOL_VIDEO_EDITOR and
            // request code 23, so both end as a post to the wall.
            case WcpTools.TOOL_GALLERY_ID:
            case WcpTools.TOOL_VIDEO_EDITOR:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VIDEO_EDITOR);
                pickVideo(WcpTools.TOOL_VIDEO_EDITOR, REQUEST_CODE_CHOOSE_POST_ON_WALL);
                break;
            case WcpTools.TOOL_DOWNLOADS_ID:
                // Downloads is the one launched tool here that adds no analytics count.
                startActivity(new Intent(this, DownloadPageActivity.class));
                break;
            case WcpTools.TOOL_SLIDE_SHOW:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_SLIDE_SHOW);
                // The shared transition field is reset each time, so every new slideshow starts
                // with fadeIn_fadeOut.
                EffectHolder.mTransitionModel = "fadeIn_fadeOut";
                intent = new Intent(this, MediaPickerActivity.class);
                // Up to nine images can be picked; the result comes back under request code 6.
                intent.putExtra("maxSelectable", 9);
                intent.putExtra("mediaType", "IMAGE");
                intent.putExtra("toolId", WcpTools.TOOL_SLIDE_SHOW);
                startActivityForResult(intent, 6);
                break;
            case WcpTools.TOOL_VIVIFY:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS);
                startActivity(new Intent(this, AnimatedFrameListActivity.class));
                break;
            case WcpTools.TOOL_VISUALIZER:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_VISUALIZER);
                startActivity(new Intent(this, MusicPickerActivity.class).putExtra("tool_id", WcpTools.TOOL_VISUALIZER));
                break;
            case WcpTools.TOOL_AUDIO_RECORDER_ID:
                AnalyticsSP.increaseClickedCount(AnalyticsSP.TOOL_AUDIO_RECORDER);
                startActivity(new Intent(this, AudioRecorderActivity.class));
                break;
            case WcpTools.TOOL_PHOTO_STORY_ID:
                // The photo story goes through CheckSubscription with this feature key instead of
                // opening a screen directly.
                new CheckSubscription(this).checkSubscription("photo_story_tool");
                break;
            // Unknown ids open nothing.
            default:
                break;
        }
    }

    private void pickVideo(int toolId, int requestCode) {
        Intent intent = new Intent(this, MediaPickerActivity.class);
        // Only one file can be picked, and onActivityResult reads only the first item.
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "VIDEO");
        intent.putExtra("toolId", toolId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 6) {
            // The root app folder is created before the slideshow screen starts.
            CreateFolderClass.createRootWCPFolder();
            startActivity(new Intent(this, SlideShowOnProgress.class)
                    .putExtra("ImagePathList", MediaPicker.getResultArrayData(data)));
        } else if (requestCode == REQUEST_CODE_CHOOSE_POST_ON_WALL || requestCode == REQUEST_CODE_CHOOSE_TO_SHARE_ON_OTHER_SOCIAL_MEDIA) {
            // An empty list makes get(0) throw, and the catch below turns that into the
            // cannot-retrieve toast.
            List<String> items = MediaPicker.getResultData(data);
            try {
                // The clip must be longer than 5 s.
                if (new VideoUtil(items.get(0)).getDuration() > 5000) {
                    Intent intent = new Intent(this, VideoEditActivity.class);
                    intent.putExtra("video_path", items.get(0));
                    // The request code decides both the editor mode and the trim limit: wall posts
                    // use Config.getMaXVideoDuration(), other media use the sharing constant.
                    if (requestCode == REQUEST_CODE_CHOOSE_POST_ON_WALL) {
                        intent.putExtra("PARAM_KEY", "TO_WCP");
                        intent.putExtra("video_max_duaration", Config.getMaXVideoDuration());
                    } else {
                        intent.putExtra("PARAM_KEY", "TO_OTHER_MEDIA");
                        intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.video_less_than_5secods_message), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any failure to open the file or read its duration ends here.
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.cannot_retrieve_video_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing opens and the
        // settings screen is not shown.
        if (grantResults.length == 0) return;
        boolean granted = true;
        // One denial is enough to clear the flag; for example, with storage granted and audio
        // denied, the visualizer goes to settings.
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // The request code is the tool id passed in onSelectTool, so this reopens the tool the
            // user chose.
            gotoTools(requestCode);
        } else {
            // On denial the app's system settings page opens, where the permission can be granted
            // by hand.
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }
}
