/*
 * Shows a full-screen promotional page built from a stored screen config chosen by the stored
 * feature type: either an image loaded with Glide or a video played with ExoPlayer. For the story
 * type, it also shows the story's title, caption and owner, with action, profile and share
 * controls. A skip timer posted on a Handler sends the user to the landing page when it runs out.
 * Taps are routed by the config's action type to tools, story stream, profile or a web link, and
 * each exit is logged. Actions that set clickedAction make the next onResume go home. Shares set
 * isSharingToOthers, which onStop turns into a share log sent to the server.
 */
package xyz.dratenix.whatscut.featurepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.activities.AudioRecorderActivity;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameListActivity;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.cameraactivity.CameraActivity;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.BannerAction;
import xyz.dratenix.whatscut.shared.models.ButtonConfig;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.preferences.ScreenConfigSP;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Util.EffectHolder;

/**
 * Acts as its own click listener for the skip card and the root layout; other controls use lambdas
 * set in populateViews.
 */
public class FeaturesActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * One bandwidth meter is shared by every instance of this screen. It is passed to the player in
     * initializePlayer.
     */
    private static final String TAG = FeaturesActivity.class.getSimpleName();
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private SimpleExoPlayer player;
    @BindView(R.id.feature_imageview)
    ImageView imageView;
    /**
     * Saved by releasePlayer and passed back to seekTo when initializePlayer builds a new player,
     * so video resumes where onPause left it.
     */
    private long playbackPosition;
    private int currentWindow;
    @BindView(R.id.feature_videoPlayerview)
    PlayerView videoPlayerView;
    @BindView(R.id.feature_skip_button_card)
    CardView skipCardView;
    @BindView(R.id.feature_skip_button_textview)
    TextView skipTextView;
    @BindView(R.id.feature_root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.feature_story_group)
    Group storyViewGroup;
    @BindView(R.id.feature_story_user_group)
    Group userActionGroup;
    @BindView(R.id.feature_story_title_textview)
    TextView storyTitle;
    @BindView(R.id.feature_story_caption)
    TextView storyCaption;
    @BindView(R.id.feature_story_action_button)
    TextView storyActionButton;
    @BindView(R.id.feature_story_description)
    TextView storyDescription;
    @BindView(R.id.feature_story_username_textview)
    TextView storyUserName;
    @BindView(R.id.feature_story_profile_action_button)
    TextView storyUserActionButton;
    @BindView(R.id.feature_story_share_button)
    TextView storyShareButton;
    @BindView(R.id.feature_story_user_imageview)
    ImageView storyUserImage;

    private Platform mPlatformSelected;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity.
     */
    private Handler skipTimeHandler = new Handler();
   /**
    * Stays null until setSkipTimer runs, for example while a video has not yet reached the ready
    * state.
    */
   private Runnable skipTimeRunnable;

   private ScreenConfig featureConfig;
   /**
    * Read once in onCreate; it selects the theme, which stored config is loaded and whether the
    * story controls are shown.
    */
   private int featureType;
   /**
    * Makes the skip timer start only on the first STATE_READY. The field outlives each player, so
    * a player rebuilt in onResume does not post a second timer.
    */
   private boolean initial=true;

   /**
    * Set by shareStory and consumed once by onStop, which sends the share log after the share
    * sheet has covered this screen.
    */
   private boolean isSharingToOthers;

   /**
    * Set when an action opens another screen; onPause turns it into onResumeGotoHome so that
    * coming back lands on home, not on this page.
    */
   private boolean clickedAction =false;
    /**
     * Set at the end of populateViews and sent with every logFeaturePage call, so each log
     * measures time on the page.
     */
    private long viewStartTime;

    private boolean onResumeGotoHome=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature type must be known before setTheme, and setTheme must run before
        // setContentView for the theme to apply.
        featureType= ScreenConfigSP.getFeatureType();
        if(featureType==ScreenConfigSP.TYPE_FT_STORY_CONFIG){
            setTheme(R.style.AppThemeDark);
        }else {
            setTheme(ThemeManager.getTheme(this));
        }
        setContentView(R.layout.activity_features);


        // Hides the status bar so the image or video fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills every @BindView field through FeaturesActivity_ViewBinding; it must run before
        // populateViews touches any view.
        ButterKnife.bind(this);
        // Almost every later method reads featureConfig, so it is loaded here, before
        // populateViews.
        featureConfig= ScreenConfigSP.getFeatureScreenConfig(featureType);

        populateViews();
       skipCardView.setOnClickListener(this);
       rootLayout.setOnClickListener(this);
    }

    /**
     * Each call makes a new runnable and overwrites the field, so removeHandler can cancel only
     * the most recent one. For example, a stored limit of 10 gives 10 * 1000L = 10000 ms; the long
     * literal keeps the product in long arithmetic.
     */
    private void setSkipTimer() {
        skipTimeRunnable = new Runnable() {
            @Override
            public void run() {
                logFeaturePage("Timeout");
                gotoHome();
            }
        };
        // The limit is in seconds (10 when none is stored). When it runs out, the page logs
        // "Timeout" and leaves for home.
        skipTimeHandler.postDelayed(skipTimeRunnable, featureConfig.getSkipTimeLimit() * 1000L);

    }

    private void populateViews() {
        // Only the story type fills the story views and wires their buttons; other types hide
        // them.
        if(featureType==ScreenConfigSP.TYPE_FT_STORY_CONFIG){
            storyViewGroup.setVisibility(View.VISIBLE);
            userActionGroup.setVisibility(View.VISIBLE);
            storyTitle.setText(featureConfig.getTitle_text());
            storyCaption.setText(featureConfig.getStory().getCaption());
            storyActionButton.setText(featureConfig.getButton_text());
            storyDescription.setText(featureConfig.getDescription_text());
            storyUserName.setText(featureConfig.getStory().getOwner().getUsername());

            Glide.with(this).load(featureConfig.getStory().getOwner().getUser_img_url()).apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder()).into(storyUserImage);
            // Copies the story and owner ids into the action, because gotoStoryStream,
            // gotoProfilePage and shareStory read these ids from the action, not from the story.
            featureConfig.getAction().setStoryId(featureConfig.getStory().get_id());
            featureConfig.getAction().setUserId(featureConfig.getStory().getOwner().getUser_id());
            storyActionButton.setOnClickListener(view -> gotoAction());
            // GroupClick gets the root layout, the user group and a callback that opens the
            // profile page; the instance is not kept in a field.
            GroupClick groupClick=new GroupClick(rootLayout,userActionGroup,view -> {
                gotoProfilePage();
            });
            storyShareButton.setOnClickListener(view -> shareStory());

        } else {
            userActionGroup.setVisibility(View.GONE);
            storyViewGroup.setVisibility(View.GONE);
            // Only non-story types are marked as viewed at this point.
            ScreenConfigSP.setFeatureViewed(true);
        }

        // A config with bad colors does not stop the page from loading, because setSkipButton
        // catches its own errors.
        setSkipButton(featureConfig.getButtonConfig());

        // An image starts the skip timer at once. A video leaves it to the player listener, after
        // onResume has called initializePlayer.
        if(featureConfig.getContentType()==ScreenConfig.TYPE_IMAGE){
            imageView.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.GONE);
            Log.d(TAG, "populateViews: "+featureConfig.getImage_url());
            Glide.with(this).load(featureConfig.getContent_url()).into(imageView);
            setSkipTimer();

        }else {
            imageView.setVisibility(View.GONE);
            videoPlayerView.setVisibility(View.VISIBLE);

        }

        viewStartTime=System.currentTimeMillis();
    }


    /**
     * Logs a "Copy Link" share and records a Copy Link platform for onStop to report. It cancels
     * the skip timer so a timeout cannot leave the page while the share sheet is open. It then
     * sends the story link as plain text through ACTION_SEND.
     */
    private void shareStory() {
        LogService.logShareActivity(featureConfig.getAction().getStoryId(), "Copy Link");
        String shareLink = "https://web.shortclip.example/p/" + featureConfig.getAction().getStoryId();
        isSharingToOthers = true;
        mPlatformSelected = new Platform(PlatformPackages.ID_COPY_LINK, "Copy Link", "Copy Link", 0, false, 0);
        removeHandler();

        Log.d(TAG, "copyLink: " + shareLink);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
       startActivity(sendIntent);

    }
    /**
     * Builds a player only when none exists, which is on the first resume and after each onPause
     * release, and then restores the saved window and position. Every call prepares the local
     * content URI and adds a fresh state listener.
     */
    private void initializePlayer() {

        ExoTrackSelection.Factory videoTrackSelectionFactory = null;
        if (player == null) {
            videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            player = new SimpleExoPlayer.Builder(this).setBandwidthMeter(BANDWIDTH_METER).build();
            videoPlayerView.setPlayer(player);
            videoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            player.setPlayWhenReady(true);
            player.seekTo(currentWindow, playbackPosition);
        }
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(featureConfig.getContentLocalUrl()));

        // resetPosition=false keeps the position set by seekTo above, instead of starting from
        // zero.
        player.prepare(mediaSource, false, false);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);

                // STATE_ENDED seeks back to 0 while playWhenReady stays true, so the video loops
                // until the page is left.
                switch (playbackState) {
                    case Player.STATE_READY:

                        if(initial){
                            setSkipTimer();
                            initial=false;
                        }

                        break;
                    case Player.STATE_ENDED:
                        player.seekTo(0L);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Player.EventListener.super.onPlayerError(e);
                gotoHome();
            }
        });
    }
    /**
     * Applies the configured text, colors and corner radius to the skip button. Color.parseColor
     * throws on a malformed string, and the catch skips the remaining steps. For example, a bad
     * text color leaves the default background and radius, and a null config skips all four steps.
     */
    private void setSkipButton(ButtonConfig button) {

        try {
            skipTextView.setText(button.getButtonText());
            skipTextView.setTextColor(Color.parseColor(button.getText_color()));
            skipCardView.setCardBackgroundColor(Color.parseColor(button.getButtonColor()));
            skipCardView.setRadius(button.getRadius());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logFeaturePage("Back Button Click");
        gotoHome();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(onResumeGotoHome){
            onResumeGotoHome=false;
            gotoHome();
        }else if(featureConfig.getContentType()!=ScreenConfig.TYPE_IMAGE) {
            initializePlayer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
        if(clickedAction){
            onResumeGotoHome=true;
            clickedAction=false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the story branch wires the share button, so getStory() here belongs to a story
        // config. Clearing the flag keeps a later stop from logging the same share twice.
        if (isSharingToOthers) {

            updateShareLog(featureConfig.getStory());
            isSharingToOthers = false;
        }
    }

    /**
     * Logs the share locally, then posts content type, platform name, owner id and source screen
     * to the story-share endpoint through ApiHelper.enqueueWithRetry. The response code is only
     * logged and a failure is ignored. It needs mPlatformSelected, which shareStory sets before
     * raising isSharingToOthers.
     */
    private void updateShareLog(@NonNull Story story) {
        LogService.logShareActivity(story.get_id(), PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        Log.d(TAG, "updateShareLog: ");
        JsonObject share_details = new JsonObject();
        share_details.addProperty("content_type", story.getContent_type());
        share_details.addProperty("platform", PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        share_details.addProperty("story_user_id", story.getOwner().getUser_id());
        share_details.addProperty("shared_from", "feature_screen");

        Log.d(TAG, "updateShareLog: " + share_details.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(apiInterface.postStoryShare(story.get_id(), share_details), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject>call, Response<JsonObject> response) {
                Log.d(TAG, "update share log onResponse: " + response.code());

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }

    /**
     * Cancels the skip timer first, so that a timeout still pending cannot start a second landing
     * page after this one. finish() removes this page from the back stack.
     */
    private void gotoHome() {
        Log.d(TAG, "gotoHome: ");
        removeHandler();

        startActivity(new Intent(this, LandingPageActivity.class));
        finish();
    }

    /**
     * The try block keeps cancellation from interrupting the navigation that follows it.
     */
    private void removeHandler() {
        try{
            skipTimeHandler.removeCallbacks(skipTimeRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the position and window index before release, because the player cannot be used after
     * release and the field is cleared.
     */
    private void releasePlayer() {
        if (player != null) {

            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();

            player.release();
            player = null;
        }

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()){
            case R.id.feature_skip_button_card:
                logFeaturePage("Skip Click");
                gotoHome();
                break;

            // A FEATURE_TYPE_FEATURE page runs the configured action; any other type opens the
            // story stream with the action's story id.
            case R.id.feature_root_layout:

                if(featureType==ScreenConfig.FEATURE_TYPE_FEATURE){
                    gotoAction();
                }else {
                    gotoStoryStream();
                }


                break;
        }

    }

    /**
     * Chooses the destination from the action type string. A type other than these four is logged
     * but leads nowhere, and the page stays with its timer running. "tool" and "web" cancel the
     * timer here, while "story" and "user" cancel it inside their own methods.
     */
    private void gotoAction() {
        logFeaturePage("Action Click");

        switch (featureConfig.getAction().getActionType()) {
            case "tool":
                removeHandler();
                checkForPermission(featureConfig.getAction().getToolId());
                break;
            case "story":
                gotoStoryStream();
                break;
            case "user":
                gotoProfilePage();
                break;
            case "web":
                removeHandler();
                openWebLink();
                clickedAction =true;
                break;


        }

    }

    /**
     * Sends the config id, the exit reason and viewStartTime to LogService.
     */
    private void logFeaturePage(String logType) {

        LogService.getInstance().logFeaturePageVisit(featureConfig.getId(),logType,viewStartTime);
    }

    /**
     * Logs the tool choice, then checks permissions. The visualizer needs storage and audio
     * recording; other tools use the service's default set. When the check returns true the tool
     * opens at once; otherwise it opens only from onRequestPermissionsResult.
     */
    private void checkForPermission(int toolId) {
        LogService.getInstance().logToolSelection(toolId, "FeaturedPage");
        if (toolId == WcpTools.TOOL_VISUALIZER) {
            if (RequestStoragePermissionsService.checkForPermission(this, toolId, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})) {
                gotoTools(featureConfig.getAction());
            }
        } else {
            if (RequestStoragePermissionsService.checkForPermission(this, toolId)) {
                gotoTools(featureConfig.getAction());
            }
        }

    }

    /**
     * Opens the action's link in a Custom Tab with a share menu item, the dark theme's toolbar
     * color and the page title shown. WebViewFallback handles the case where no Custom Tabs
     * browser is available.
     */
    private void openWebLink() {
        String urlToOpen = featureConfig.getAction().getLink();

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.foregroundThemeDARK))
                .setShowTitle(true);

       CustomTabsIntent customTabsIntent = intentBuilder.build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);


        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(urlToOpen), new WebViewFallback());
    }

    /**
     * Cancels the timer and opens SearchResultActivity in user mode for the action's user id.
     */
    private void gotoProfilePage() {

            removeHandler();

            Intent profilePage = new Intent(this, SearchResultActivity.class);
            profilePage.putExtra("from", "user");
            profilePage.putExtra("user_id", featureConfig.getAction().getUserId());
            startActivity(profilePage);
        clickedAction =true;

    }

    /**
     * Opens the story stream with a Story that carries only the action's id. The thumbnail and
     * owner fields are set to empty strings rather than left unset.
     */
    private void gotoStoryStream() {

            removeHandler();

            Intent intent = new Intent(this, StoryStreamingActivity.class);
            Story story = new Story();
            story.set_id(featureConfig.getAction().getStoryId());
            story.setThumbnail_url("");
            StoryOwner storyOwner = new StoryOwner();
            storyOwner.setUser_img_url("");
            storyOwner.setUsername("");
            story.setOwner(storyOwner);

            intent.putExtra("story", story);
            intent.putExtra("isFromFollowList", true);
            startActivity(intent);
        clickedAction =true;

    }

    /**
     * Opens the screen for the action's tool id. Most cases set clickedAction, so returning to
     * this page sends the user home.
     */
    private void gotoTools(BannerAction action) {
        Intent intent;

        switch (action.getToolId()) {
            case WcpTools.TOOL_AUDIO_STATUS_ID:
                intent = new Intent(this, FrameCategoryActivity.class);
                // A specific tool id is passed only when it is not empty.
                if (!action.getSpecificToolId().equalsIgnoreCase("")) {
                    intent.putExtra("tool_used_id", action.getSpecificToolId());
                }
                startActivity(intent);
                clickedAction =true;
                break;
            case WcpTools.TOOL_CAMERA_ID:
                intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
                clickedAction =true;

                break;
            case WcpTools.TOOL_WCP_CUTTER_ID:
                pickFromGalleryToShareOnSocialMedia();

                break;
            case WcpTools.TOOL_VIDEO_EDITOR:
                pickFromGalleryToSaveOnOurWall();
                break;

            case WcpTools.TOOL_AUDIO_RECORDER_ID:
                intent = new Intent(this, AudioRecorderActivity.class);
                startActivity(intent);
                clickedAction =true;
                break;
            // Sets the slideshow transition, then opens the image picker with up to 9 selections
            // and request code 6. This case does not set clickedAction, so returning does not go
            // home.
            case WcpTools.TOOL_SLIDE_SHOW:
                EffectHolder.mTransitionModel = "fadeIn_fadeOut";
                intent = new Intent(this, MediaPickerActivity.class);
                intent.putExtra("maxSelectable", 9);
                intent.putExtra("mediaType", "IMAGE");
                intent.putExtra("toolId", WcpTools.TOOL_SLIDE_SHOW);
                startActivityForResult(intent, 6);
                break;
            case WcpTools.TOOL_VIVIFY:
                intent = new Intent(this, AnimatedFrameListActivity.class);
                if (!action.getSpecificToolId().equalsIgnoreCase("")) {
                    intent.putExtra("tool_used_id", action.getSpecificToolId());
                }
                startActivityForResult(intent, 6);
                clickedAction =true;
                break;
            case WcpTools.TOOL_VISUALIZER:
                intent = new Intent(this, MusicPickerActivity.class);
                intent.putExtra("tool_id", WcpTools.TOOL_VISUALIZER);
                if (!action.getSpecificToolId().equalsIgnoreCase("")) {
                    intent.putExtra("tool_used_id", action.getSpecificToolId());
                }
                startActivity(intent);
                clickedAction =true;

                break;
            // An unknown tool id opens the landing page in tools mode and closes this page.
            default:
                intent = new Intent(this, LandingPageActivity.class);
                intent.putExtra("tools", true);
                startActivity(intent);
                finish();

        }

    }

    /**
     * Opens the media picker for one video tagged with the video editor tool id.
     */
    private void pickFromGalleryToSaveOnOurWall() {
        LogService.logPageVisit("Clicked New Post tool");
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "VIDEO");
        intent.putExtra("toolId", WcpTools.TOOL_VIDEO_EDITOR);
        startActivity(intent);
        clickedAction =true;
    }
    /**
     * Opens the media picker for one video tagged with the cutter tool id.
     */
    private void pickFromGalleryToShareOnSocialMedia() {
        LogService.logPageVisit("Clicked Video Cutter tool");
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "VIDEO");
        intent.putExtra("toolId", WcpTools.TOOL_WCP_CUTTER_ID);
        startActivity(intent);
        clickedAction =true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    gotoTools(featureConfig.getAction());
                } else {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:xyz.dratenix.whatscut"));
                    startActivity(intent);
                    Toast.makeText(this, getString(R.string.permission_is_required),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                gotoTools(featureConfig.getAction());
            }
        } else if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:xyz.dratenix.whatscut"));
                startActivity(intent);
                Toast.makeText(this, getString(R.string.permission_is_required),
                        Toast.LENGTH_LONG).show();

        }

    }



}
