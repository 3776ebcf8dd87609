/*
 * Shows one story for playback, choosing how to build it from the launching intent. onCreate binds
 * the pager and calls handleAppLink, which sends logged-out users to the splash screen. Otherwise
 * it builds the story either from a link URI or, through initFragments, from notification,
 * explore, challenge or regular-list extras, filling streamingFragment and userProfileFragment.
 * Those fields must be set before the pager asks the adapter for pages. fromAppNotification, set
 * on entry, later makes back open the landing page instead of the default back.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SplashActivity;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileFragment;
import xyz.dratenix.whatscut.landingpage.userprofile.viewmodel.UserProfileViewModel;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.AudioManagerService;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.LogService;

/**
 * Implements the stream fragment's listener so profile taps inside the stream are handled here.
 */
public class StoryStreamingActivity extends AppCompatActivity
        implements StreamingFragment.OnStoryStreamFragmentInteractionListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @BindView(R.id.streaming_activity_viewpager)
    ViewPager viewPager;

    private boolean isFromProfilePage;
    private boolean isFromChallenge;
    private StreamingFragment streamingFragment;
    private UserProfileFragment userProfileFragment;
    private UserProfileViewModel mViewModel;
    private FragmentManager fragmentManager;
    private String storyId;
    /**
     * True when opened from a link URI or a notification extra; onBackPressed reads it.
     */
    private boolean fromAppNotification = false;
    private int likeCount;
    private boolean isBookmarked;
    /**
     * Stays empty unless the intent marks the story as bookmarked.
     */
    private String bookmarkId = "";

    private static String TAG = StoryStreamingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the streaming theme.
        setTheme(R.style.AppThemeLightStreamVideos);
        setContentView(R.layout.activity_story_streaming);
        // Binding must come before viewPager is used below.
        ButterKnife.bind(this);
        // Runs before the adapter exists because getItem returns the fragment fields this fills
        // in.
        handleAppLink();
        LogService.getInstance().setScreen("StoryStreamingPage");
        fragmentManager = getSupportFragmentManager();
        mSectionsPagerAdapter = new SectionsPagerAdapter(fragmentManager);
        viewPager.setAdapter(mSectionsPagerAdapter);
        mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
        AudioManagerService.gainAudioFocus();
    }

    private void handleAppLink() {
        if (!SharedPreferenceManager.isLoggedIn(this)) {
            Intent mainIntent = new Intent(this, SplashActivity.class);
            // CLEAR_TASK with NEW_TASK replaces the whole task with the splash screen, so back
            // cannot return here.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            finish();
        } else {
            Intent intent = getIntent();
            intent.getAction();
            // A non-null data URI means the activity was opened through a link, not from inside
            // the app.
            Uri data = intent.getData();
            if (data != null) {
                fromAppNotification = true;
                Story story = new Story();
                // The story id is the URI's last path segment; a path ending in /abc gives id
                // "abc".
                story.set_id(data.getLastPathSegment());
                // Only the id and content type are known here; thumbnail and owner fields get
                // empty strings rather than staying null.
                story.setThumbnail_url("");
                story.setContent_type(getIntent().getStringExtra("content_type"));
                StoryOwner owner = new StoryOwner();
                owner.setUser_img_url("");
                owner.setUsername("");
                story.setOwner(owner);
                // A link-opened story carries no notification, profile, tag, follow or bookmark
                // context, so all flags are false and the strings are empty.
                streamingFragment = StreamingFragment.newInstance(story, false, false, "", false, false, "");
                userProfileFragment = UserProfileFragment.newInstance();

            } else {
                initFragments();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For link or notification entry, back opens the landing page and finishes this screen.
        if (fromAppNotification) {
            startActivity(new Intent(this, LandingPageActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share sheet asks through this activity, so its grant is handed on to the sheet.
        Fragment shareFragment = getSupportFragmentManager().findFragmentByTag("shareFragment");
        if (shareFragment != null)
            shareFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial opens this app's system settings page and
        // shows a toast about storage permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(this, getString(R.string.download_storage_permission_toast),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void initFragments() {
        Story story = null;
        boolean isFromNotification = false;
        boolean isTagStory = false;
        String tagStoryName = "";
        boolean isFollowStory = false;
        // The flag arrives as the string "true", not a boolean; the null check keeps equals from
        // being called on a missing extra.
        if (getIntent().getStringExtra("from_notification") != null && getIntent().getStringExtra("from_notification").equals("true")) {
            fromAppNotification = true;
            story = new Story();
            story.set_id(getIntent().getStringExtra("story_id"));
            story.setThumbnail_url("");
            story.setContent_type(getIntent().getStringExtra("content_type"));
            StoryOwner owner = new StoryOwner();
            owner.setUser_img_url("");
            owner.setUsername("");
            story.setOwner(owner);
            // Any value for from_follow_list, not just "true", marks the story as coming from the
            // follow list.
            if (getIntent().getStringExtra("from_follow_list") != null) {
                isFollowStory = true;
            }

        } else {
            // The explore path builds its fragment and returns early, skipping the null check and
            // the extras read further down.
            if (getIntent().getBooleanExtra("FROM_EXPLORE", false)) {
                Story story1 = (Story) getIntent().getSerializableExtra("story");
                String request_code = getIntent().getStringExtra("REQUEST_CODE");
                // With FROM_POD set, the overload that also takes the post-of-the-day id is used.
                if (getIntent().getBooleanExtra("FROM_POD", false))
                    streamingFragment = StreamingFragment.newInstance(story1, request_code, true, getIntent().getStringExtra("POST_OFTHE_DAY_ID"));
                else
                    streamingFragment = StreamingFragment.newInstance(story1, request_code);
                userProfileFragment = UserProfileFragment.newInstance();
                return;
            } else if (getIntent().getBooleanExtra("FromChllenge", false)) {
                // For challenges, the "story" extra holds a StoryIdObject wrapping the story and
                // its id, not a bare Story.
                StoryIdObject storyIdObject = (StoryIdObject) getIntent().getSerializableExtra("story");
                Story story1 = storyIdObject.getStory();
                storyId = storyIdObject.getId();
                String challenge_id = getIntent().getStringExtra("challenge_id");
                likeCount = getIntent().getIntExtra("likeCount", 0);
                isFromChallenge = getIntent().getBooleanExtra("FromChllenge", false);
                String ids = getIntent().getStringExtra("ids");
                userProfileFragment = UserProfileFragment.newInstance();
                streamingFragment = StreamingFragment.newInstance(story1, isFromChallenge, storyId, challenge_id, likeCount, ids);
                return;
            }
            // Regular entry: a missing or non-Story "story" extra leaves story null, which the
            // check below catches.
            story = (Story) getIntent().getSerializableExtra("story");
            isFromProfilePage = getIntent().getBooleanExtra("fromProfile", false);
            isBookmarked = getIntent().getBooleanExtra("is_bookmarked", false);
            isFollowStory = getIntent().getBooleanExtra("isFromFollowList", false);
        }

        // Only this regular path can reach here with null, since the notification path always
        // builds a new Story.
        if(story==null){
            CrashlyticsService.logCrash(new Exception("storyStreaingActivity: story is null"));
            finish();
            return;
        }
        Log.d(TAG, "initFragments: " + story.getLike_count());
        Log.d(TAG, "initFragments: " + story.getVideo_url());
        Log.d(TAG, "initFragments: " + story.getLike_count());
        Log.d(TAG, "initFragments: " + story.getThumbnail_url());
        Log.d(TAG, "initFragments: " + story.get_id());

        // A separate boolean extra from the "from_notification" string checked above, and it is
        // read on every path that reaches here.
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);


        // fromProfile is read again here, so notification entries also pick it up.
        isFromProfilePage = getIntent().getBooleanExtra("fromProfile", false);
        isTagStory = getIntent().getBooleanExtra("isFromTagList", false);

        Log.d(TAG, "initFragments: " + isBookmarked);
        // The bookmark id is read only for bookmarked stories; otherwise the "" default is passed
        // on.
        if (isBookmarked) {
            Log.d(TAG, "initFragments: " + isBookmarked);
            bookmarkId = getIntent().getStringExtra("bookmark_id");
            Log.d(TAG, "initFragments: " + bookmarkId);

        }
        // The tag name is read only when the story came from a tag list; otherwise it stays "".
        if (isTagStory) {
            tagStoryName = getIntent().getStringExtra("tag");
        }

        streamingFragment = StreamingFragment.newInstance(story, isFromNotification, isFromProfilePage, tagStoryName, isFollowStory,
                isBookmarked, bookmarkId);
        userProfileFragment = UserProfileFragment.newInstance();
    }

    @Override
    public void onProfileClick(String userId) {
        // Opens the tapped user's page through SearchResultActivity, telling it the target is a
        // user.
        Intent profileIntent = new Intent(getApplicationContext(), SearchResultActivity.class);
        profileIntent.putExtra("from", "user");
        profileIntent.putExtra("user_id", userId);
        startActivity(profileIntent);


    }

    @Override
    public void setProfile(String profile) {

    }


    /**
     * A non-static inner class, so getItem reads the activity's current fragment fields when the
     * pager asks.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the stream and 1 is the profile; any other position yields null.
            switch (position) {
                case 0:
                    return streamingFragment;
                case 1:
                    return userProfileFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // With a count of 1, the pager only ever asks for position 0, so userProfileFragment
            // is built but not shown through this adapter.
            return 1;
        }


    }
}
