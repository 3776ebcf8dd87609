/*
 * Collects app usage events and sends them to up to three sinks: a backend logging endpoint
 * reached through ApiClient's logUserAction call, Segment's Analytics client (track, screen,
 * identify), and Firebase Analytics, where every event uses the single name "page_visit". Backend
 * logs share one envelope: an outer JsonObject with a "log_type" string and a nested "log" object
 * with the details, which each method builds and hands to logServiceCall. Most Segment events also
 * get a "newUser" flag read from shared preferences. Static methods reach instance methods through
 * getInstance. logToolSelection saves the chosen tool before logToolFlow reads it back, so that
 * call order matters.
 */
package xyz.dratenix.whatscut.shared.services;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class LogService {
    public static final String TAG = LogService.class.getSimpleName();

    /**
     * These string values are sent verbatim as event names, page names or action values, so
     * changing one changes the name recorded from then on.
     */
    public static final String ACTION_OPEN_RECORD_AUDIO = "RecordAudio";
    public static final String ACTION_OPEN_STORAGE_CHOOSER = "StorageChooser";
    public static final String ACTION_OPEN_CATEGORY = "CategoryClick";
    public static final String ALL_MUSIC_CATEGORY = "AllMusicCategory";
    public static final String Local_MUSIC_CATEGORY = "LocalMusicCategory";

    public static final String ACTION_USE_AUDIO = "useAudio";
    public static final String ACTION_LATER = "later";
    public static final String ACTION_DOWNLOAD_AUDIO = "downloadAudio";

    public static final String PAGE_VIDEO_CUTTER_SHARE_PAGE = "VideoCutterSharePage";
    public static final String PAGE_CAMERA_TRIMMER = "Camera video trimmer page";
    public static final String PAGE_VIDEO_CUTTER_TRIMMER = "Video Cutter trimmer page";
    public static final String PAGE_CAMERA_POST_PAGE = "Camera Post Page";
    public static final String PAGE_NEW_POST_POST_PAGE = "New Post post page";
    public static final String PAGE_NEW_POST_VIDEO_TRIMMER = "New Post video trimmer page";
    public static final String PAGE_SHARE_FROM_ANOTHER_APP = "Trimmer page from another app";
    public static final String PAGE_EDIT_POST_PAGE = "Edit story post page";
    public static final String PAGE_UPLOAD_NOTN_SHARE_EDIT = "Page Upload Notification Share Video Edit";
    public static final String PAGE_TRIMMER_VIDEO_EDITOR = "VideoEditor_trimmer page";
    public static final String PAGE_SETTINGS = "Profile Settings Page";
    public static final String PAGE_SHARE_STORY = "Story share page";
    public static final String PAGE_USER_MYPROFILE = "MyProfilePage";
    public static final String PAGE_USER_OTHER_PROFILE = "UserProfile";
    public static final String PAGE_DOWNLOADED_MUSIC = "PageDownloadedMusic";
    public static final String PAGE_VISUALIZER_EDITOR = "VisualizerEditorPage";
    public static final String PAGE_VISUALIZER_RECORDER = "VisualizerRecorderPage";
    public static final String PAGE_HASHTAG_STORY_LIST = "HashtagStorylistPage";
    public static final String PAGE_PROCESSED_VIDEOS = "Processed Videos Page";
    public static final String PAGE_LOCAL_MUSIC = "PageLocalMusic";
    public static final String PAGE_POST_FROM_ANOTHER_APP = "Post Page from Another app";
    public static final String PAGE_DOWNLOADS = "Downloaded Videos Page";
    public static final String PAGE_HASHTAG_SEARCH = "Hashtag Search Page";

    public static final String PAGE_FRAME_LIST = "FrameListPage";
    public static final String PAGE_FRAME_CATEGORY = "FrameCategoriesPage";
    public static final String PAGE_FRAME_CREATE_PAGE = "Audio Status Create Page";
    public static final String PAGE_FRAME_CAROUSEL_PAGE = "FrameHighlightsPage";
    public static final String PAGE_POST_FROM_SLIDESHOW = "Post Page from SlideShow";
    public static final String PAGE_VIDEO_EDITOR = "VideoEditorPage";

    public static final String PAGE_VIVIFY = "AnimatedAudioStatusCreationPage";
    public static final String PAGE_VIVIFY_LIST = "AnimatedAudioStatusListPage";
    public static final String PAGE_VIVIFY_CAROUSEL = "AnimatedAudioStatusHighlightsPage";
    public static final String PAGE_EXPLORE_CATEGORY_STORY_LIST_PAGE =  "ExploreStoryListPage";
    public static final String PAGE_POST_OF_THE_DAY_VIEW_MORE =  "ViewMorePostOfTheDayPage";




    public static final String PAGE_Animated_FRAME_CREATE_PAGE = "Animated Audio Status Create Page";

    public static final String PAGE_AUDIO_STATUS_CREATE = "AudioStoryCreationPage";
    public static final String PAGE_TOOLS = "ToolsPage";

    public static final String PAGE_MEDIA_PICKER = "MediaPickerPage";
    public static final String PAGE_AUDIO_STATUS_POST_PAGE = "Audio Status Post Page";




    public static final String PAGE_OTHERS_FOLLOWERS = "UserFollowerListPage";
    public static final String PAGE_OTHRES_FOLLOWINGS = "UserFollowingListPage";

    public static final String PAGE_MY_FOLLOWERS = "MyFollowersListPage";
    public static final String PAGE_MY_FOLLOWINGS = "MyFollowingUsersListPage";

    public static final String CLICK_WHATSAPP_ICON = "Clicked  Whatsapp Icon ";
    public static final String CLICK_CUTTER_TOOL = "Clicked Video Cutter tool";
    public static final String CLICK_NEW_POST_TOOL = "Clicked New Post tool";
    public static final String CLICK_STORY_COMMENT_SENT = "CommentStory";

    public static final String CLICK_MYPROFILE_ADD_VIDEO_TOOL = "Clicked myProfile New Post Status tool";
    public static final String CLICK_MYROFILE_VIDEO_STORY = "Clicked myProfile Video Story";
    public static final String CLICK_MYPROFILE_AUDIO_STORY = "Clicked myProfile Audio Story";
    public static final String CLICK_MYPROFILE_ADD_AUDIO_TOOL = "Clicked myProfile Add Audio Status tool";

    public static final String CLICK_OTHER_PROFILE_VIDEO_STORY = "Clicked user profile video story";
    public static final String CLICK_OTHER_PROFILE_AUDIO_STORY = "Clicked User profile audio story";

    public static final String PAGE_ONLINE_MUSIC_SEARCH = "PageOnlineMusicSearch";

    public static final String PAGE_CAMERA = "CameraPage";
    public static final String PAGE_VIDEO_EDITOR_ANOTHER_APP = "Video Editor Another app";
    public static final String PAGE_VIDEO_EDITOR_SLIDE_SHOW = "Video Editor SlideShow";
    public static final String PAGE_VIDEO_EDITOR_CAMERA = "Video Editor Camera";
    public static final String PAGE_VIDEO_EDITOR_GALLERY = "Video Editor Gallery";

    public static final String PAGE_SUBSCRIBE_PREMIUM = "PremiumSubscribePage";
    public static final String PAGE_SUBSCRIPTION_DETAILS = "SubscriptionDetailsPage";

    public static final String PAGE_LANGUAGE_SELECTED = "Language changed";
    public static final String PAGE_VIDEO_TRIMMER = "VideoTrimmerPage";
    public static final String PAGE_EXPLORE = "ExplorePage";

    public static final String PAGE_HOME = "HomePage";
    public static final String PAGE_LOGIN = "LoginPage";
    public static final String PAGE_STREAMING_PAGE = "StoryStreamingPage";

    public static final String PAGE_LANDING = "LandingPage";
    public static final String PAGE_SLIDESHOW_PROGRESS = "SlideShowProgressPage";
    public static final String PAGE_CLOUD_MUSIC_PICKER = "OnlineMusicPicker";
    public static final String PAGE_AUDIO_PICKER = "AudioPickerPage";
    public static final String PAGE_CHALLENGES = "Challenges";
    public static final String PAGE_ONLINE_MUSIC = "PageOnlineMusic";
    public static final String PAGE_ONLINE_MUSIC_ALL_MUSIC = "PageOnlineMusicAllMusic";

    public static final String PAGE_SLICED_VIDEOS = "Slicec Videos Page";
    public static final String PAGE_TRENDING = "TrendingPage";
    public static final String PAGE_NOTIFICATION = "NotificationPage";


    public static final String PAGE_SEARCH_PAGE = "Search Page";
    public static final String PAGE_USER_SEARCH = "User Search Page";
    public static final String PAGE_SPLASHSCREEN = "SplashScreen";


    public static final String PAGE_POST_STORY = "PostPage";

    public static final String PAGE_COMMENT_STORY = "StoryCommentPage";



    public static final String CLICK_HOME_TOOLS = "HomeToolsClick";
    public static final String CLICK_GOTO_WCP_VIDEOS = "WcpVideosClick";
    public static final String CLICK_EXPLORE_MORE_TOOLS = "ExploreMoreToolsClick";
    public static final String CLICK_TRENDING_HASHTAG = "TrendingHashTagClick";
    public static final String CLICK_POPULAR_FRAME = "PopularFrameClick";


    public static final String CLICK_VIDEO_CUTTER_PLATFORM_SHARE = "Clicked video cutter share platform";
    public static final String CLICK_FRAME = "FrameClick";
    public static final String CLICK_FRAME_CATEGORY = "FrameCategoryClick";
    public static final String CLICK_SLIDESHOW_HOME = "Clicked Slideshow Home";
    public static final String CLICK_POST_BUTTON = "Clicked Post Button";
    public static final String PROCESSED_VISUALIZER = "ProcessedVisualizer";
    public static final String EDIT_VISUALIZER = "EditedVisualizer";
    public static final String PROCESSED_FRAME = "ProcessedFrame";

    public static final String EDIT_FRAME = "EditedFrames";

    public static final String SELECTED_CATEGORY = "CategorySelection";

    public static final String CLICK_PARTICIPATE_CHALLENGE_FROM_CAMERA = "Clicked Participate from Camera";
    public static final String CLICK_PARTICIPATE_CHALLENGE_FROM_GALLERY = "Clicked Participate from Gallery";

    public static final String CLICK_FRAME_IMAGE_PICKER = "Clicked Frame Image Chooser Option";
    public static final String CLICK_FRAME_AUDIO_PICKER = "Clicked Frame Audio Picker Option";
    public static final String CLICK_FRAME_ADD_TEXT = "Clicked Frame Add Text Option";
    public static final String CLICK_FRAME_STICKERS = "Clicked Frame Stickers Option";


    public static final String LOCAL_MUSIC = "LocalMusic";
    public static final String LOCAL_MUSIC_ID = "MusicId";

    public static final String ACTION_PLAY_MUSIC = "PlayMusic";
    public static final String ACTION_DELETE_MUSIC = "DeleteMusic";
    public static final String ACTION_USE_MUSIC = "UseMusic";
    public static final String ACTION_DOWNLOAD_MUSIC = "DownloadMusic";

    public static final String ACTION_CONTACT_VERIFY_CLICK_VERIFY = "VerifyNumberClick";
    public static final String ACTION_CONTACT_VERIFY_CLICK_VERIFY_CODE = "VerifyCodeClick";
    public static final String ACTION_CONTACT_VERIFY_CLICK_EDIT_NUMBER = "EditNumberClick";
    public static final String ACTION_CONTACT_VERIFY_CLICK_RESEND_CODE = "ResendCodeClick";
    public static final String ACTION_CONTACT_VERIFY_BACKPRESS = "BackPressed";
    public static final String ACTION_CONTACT_VERIFY_FAILED = "VerifyFailedUnknownReason";
    public static final String ACTION_CONTACT_VERIFY_SMS_LIMIT_EXCEEDED = "SmsLimitExceeded";
    public static final String ACTION_CONTACT_VERIFY_INVALID_NUMBER = "InvalidContactNumber";

    public static final String ACTION_FEATURE_PAGE_SKIP_CLICK = "Skip Click";
    public static final String ACTION_FEATURE_PAGE_ACTION_CLICK = "Action Click";
    public static final String ACTION_FEATURE_PAGE_ON_BACK_PRESS = "Back Button Click";
    public static final String ACTION_FEATURE_PAGE_TIMEOUT = "Timeout";

    /**
     * Tracked as a second, shared Segment event after every story like and share, so both kinds of
     * action also add up under one event name.
     */
    public static final String STORY_ACTION_EVENT = "StoryActionEvents";

    /**
     * The one shared instance, created lazily by getInstance. LogService has no instance fields,
     * so every instance behaves the same.
     */
    public static LogService logService;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LogService getInstance() {
        if(logService == null) {
            logService = new LogService();
        }
        return logService;
    }
    /**
     * Reports a theme change twice with the same fields: as a Segment "theme_switch" event and as
     * a backend log of type "theme_switch". Any mode other than 2 is reported as "Day", for
     * example 1 or -1.
     */
    public void themeSwitchLog(int mode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type", "theme_switch");
        // The time is sent both as Date.toString text in the device's default time zone and as
        // epoch milliseconds, which sort and compare more easily.
        String dateTime = String.valueOf(new Date());
        long time = System.currentTimeMillis();
        String currentTheme = "Day";
        // 2 is the night mode value
        if(mode == 2) {
            currentTheme = "Night";
        }

        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("time", dateTime);
        logJsonObject.addProperty("time_long",time);
        logJsonObject.addProperty("theme",currentTheme);
        jsonObject.add("log", logJsonObject);

        // This map mirrors the keys of logJsonObject so both sinks get the same fields. It carries
        // no newUser flag, because the Map overload of logEvent does not add one.
        Map<String, Object> params = new HashMap<>();
        params.put("time", dateTime);
        params.put("time_long", time);
        params.put("theme", currentTheme);


        logEvent("theme_switch",params);

        logServiceCall(jsonObject);
    }


    /**
     * Sends a Segment StoryShare event, which also tracks STORY_ACTION_EVENT, and then a backend
     * page_visit log with event "story_shared". logStoryShare takes platform first, so the
     * arguments are swapped in the call below.
     */
    public static void logShareActivity(String storyId,String platform) {
        LogService.logStoryShare(platform,storyId);

        JsonObject log = new JsonObject();
        log.addProperty("event","story_shared");
        log.addProperty("platform",platform);
        log.addProperty("story_id",storyId);
        // The JsonObject overload wraps this in the page_visit envelope and also forwards
        // "story_shared" to Firebase.
        logPageVisit(log);
    }


    /**
     * Sends the event name to the backend as a page_visit log and to Firebase, but not to Segment.
     */
    public static void logPageVisit(String event) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type", "page_visit");

        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("event", event);
        jsonObject.add("log", logJsonObject);

        logFirebaseAnalytics(event);

        logServiceCall(jsonObject);
    }

    /**
     * Every Firebase event is logged under the name "page_visit", with the real name in the
     * "event" bundle parameter. Any exception is caught and dropped, so a Firebase failure never
     * reaches the caller.
     */
    private static void logFirebaseAnalytics(String event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("event", event);
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent("page_visit", bundle);
        }catch (Exception e) {
        }

    }

    /**
     * The caller's object becomes the "log" body unchanged. It must hold an "event" string: if the
     * key is missing, get returns null and getAsString throws a NullPointerException before
     * logServiceCall runs, so nothing is sent.
     */
    public static void logPageVisit(JsonObject jsonObject) {
        JsonObject log = new JsonObject();
        log.addProperty("log_type","page_visit");
        log.add("log",jsonObject);

        logFirebaseAnalytics(jsonObject.get("event").getAsString());
        logServiceCall(log);
    }

    /**
     * Writes the payload to logcat, then hands the logUserAction call to
     * ApiHelper.enqueueWithRetry. Both callbacks are empty, so the response and any failure are
     * ignored, and the caller gets no result.
     */
    public static void logServiceCall(JsonObject data) {
        Log.d(TAG, "logServiceCall: "+data.toString());
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().logUserAction(data), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Segment identify with the id alone and no traits.
     */
    public static void setUserId(String userId) {
        Analytics.with(MyApplication.getInstance()).identify(userId);
    }

    /**
     * The identity sent here comes from SharedPreferenceManager.getUserId, not from a parameter,
     * and the username comes from the stored user details. A user id must therefore already be
     * stored for these traits to attach to the right user.
     */
    public static void setUserProperty(String email, String firstName, String lastName) {
        Traits traits = new Traits();
        traits.putFirstName(firstName);
        traits.putLastName(lastName);
        traits.putEmail(email);
        traits.putUsername(SharedPreferenceManager.getUserDetails(MyApplication.getInstance()).getUsername());
        Analytics.with(MyApplication.getInstance()).identify(SharedPreferenceManager.getUserId(), traits, null);
    }

    /**
     * Attaches the two campaign traits to the stored user id. The keys differ in capitalisation
     * ("campaign" and "InstallCampaign") and are sent exactly as written.
     */
    public  static void setCampaign(String campaign, String installCampaign) {
            Traits traits = new Traits();
        traits.put("campaign", campaign);
        traits.put("InstallCampaign", installCampaign);
        Analytics.with(MyApplication.getInstance()).identify(SharedPreferenceManager.getUserId(), traits, null);
    }

    /**
     * Records a Segment screen view with the newUser flag, and also sends the screen name to
     * Firebase as a page_visit. No backend log is written.
     */
    public void setScreen(String screenName) {
        Log.d(TAG, "setScreen: "+screenName);
        Properties properties = new Properties();
        properties.put("newUser", SharedPreferenceManager.getExtraBoolean(MyApplication.getInstance(), "NEW_USER"));
        Analytics.with(MyApplication.getInstance()).screen(screenName,properties);
        logFirebaseAnalytics(screenName);
    }

    /**
     * Adds newUser to the caller's own Properties object, replacing any value it already held
     * under that key. A caller that reuses the object will see the added key.
     */
    public void setScreen(String screenName, Properties properties) {
        Log.d(TAG, "setScreen: "+screenName);
        properties.put("newUser", SharedPreferenceManager.getExtraBoolean(MyApplication.getInstance(), "NEW_USER"));
        Analytics.with(MyApplication.getInstance()).screen(screenName,properties);
        logFirebaseAnalytics(screenName);
    }

    /**
     * Copies the map into Properties without adding newUser, so only the caller's keys are sent.
     */
    public void logEvent(String eventName, Map<String,Object> params) {
        Properties properties = getProperties(params);
        Analytics.with(MyApplication.getInstance()).track(eventName,properties);
    }
    /**
     * Sends the caller's Properties as they are, with no newUser flag added.
     */
    public void logEvent(String eventName,Properties properties) {
        Analytics.with(MyApplication.getInstance()).track(eventName,properties);
    }
    /**
     * Tracks the event with newUser as its only property.
     */
    public void logEvent(String eventName) {
        Properties properties = new Properties();
        properties.put("newUser",SharedPreferenceManager.getExtraBoolean(MyApplication.getInstance(),"NEW_USER"));
        Analytics.with(MyApplication.getInstance()).track(eventName,properties);
    }
    /**
     * Copies each entry one by one. An empty map gives empty Properties, and a null map throws a
     * NullPointerException at entrySet.
     */
    private Properties getProperties(Map<String, Object> params) {
        Properties properties = new Properties();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            properties.put(entry.getKey(), entry.getValue());
        }
        return properties;
    }

    /**
     * Segment event "pageVisit" with a "page" key. It is separate from the Firebase and backend
     * page_visit logs, which these other methods send.
     */
    public void logPageEvent(String page) {
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        logEvent("pageVisit",params);
    }

    /**
     * One like produces two Segment events: "StoryLike" with isLiked and newUser, then
     * STORY_ACTION_EVENT through logEvent(String).
     */
    public void logStoryLike(boolean like) {
        Properties properties = new Properties();
        properties.put("isLiked",like);
        properties.put("newUser",SharedPreferenceManager.getExtraBoolean(MyApplication.getInstance(),"NEW_USER"));
        Analytics.with(MyApplication.getInstance()).track("StoryLike",properties);
        logEvent(STORY_ACTION_EVENT);
    }

    /**
     * Static, so it reaches the instance method through getInstance to track the shared
     * STORY_ACTION_EVENT after "StoryShare".
     */
    public static void logStoryShare(String platform, String storyId) {
        Properties properties = new Properties();
        properties.put("storyId",storyId);
        properties.put("platform",platform);
        properties.put("newUser",SharedPreferenceManager.getExtraBoolean(MyApplication.getInstance(),"NEW_USER"));
        Analytics.with(MyApplication.getInstance()).track("StoryShare",properties);
        LogService.getInstance().logEvent(STORY_ACTION_EVENT);
    }

    /**
     * Resolves the tool name through WcpTools and tracks "ToolSelection" with that name and its
     * origin page. It then saves the name and origin to preferences, and only then calls
     * logToolFlow, which reads them back. For example, logToolSelection(WcpTools.TOOL_VISUALIZER,
     * "StreamingPage") ends in a tool_flow log whose page and origin are both "StreamingPage".
     * Calling logToolFlow before the save would report the tool chosen earlier.
     */
    public void logToolSelection(int toolId, String pageConstant) {
        Log.d(TAG, "logToolSelection: "+toolId+"    "+pageConstant);
        Map<String,Object> params = new HashMap<>();
        params.put("name",WcpTools.getInstance().getToolName(toolId));
        params.put("origin",pageConstant);
        logEvent("ToolSelection",params);
        SharedPreferenceManager.saveToolSelection(WcpTools.getInstance().getToolName(toolId),pageConstant);
        logToolFlow(pageConstant);
    }

    /**
     * Adds "from" to the caller's paramsJson in place, then sends that object as the log body
     * under the log type the caller gives.
     */
    public void logSubscriptionInfo(String logType, JsonObject paramsJson, String from, boolean render) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type", logType);
        paramsJson.addProperty("from", from);
        jsonObject.add("log", paramsJson);

        logServiceCall(jsonObject);
    }


    /**
     * Maps a streaming media type to a tool id and logs the selection with origin "StreamingPage".
     * This origin is not the PAGE_STREAMING_PAGE constant value. An unknown media string logs
     * nothing, and a null one throws a NullPointerException at the switch.
     */
    public void logToolSelectionStreaming(String media) {
        switch (media) {
            case "audio_status":
                logToolSelection(WcpTools.TOOL_AUDIO_STATUS_ID,"StreamingPage");
                break;
            case "audio_animated_status":
                logToolSelection(WcpTools.TOOL_VIVIFY,"StreamingPage");
                break;
            case "visualizer":
                logToolSelection(WcpTools.TOOL_VISUALIZER,"StreamingPage");
                break;

        }
    }

    /**
     * Backend-only record of the story id and the stored user id. Any exception while building or
     * sending it goes to CrashlyticsService instead of being thrown to the caller.
     */
    public void logStoryPromotionButtonClick(String storyId) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("log_type", "story_promotion_action_click");

            JsonObject logJsonObject = new JsonObject();
            logJsonObject.addProperty("story_id", storyId);
            logJsonObject.addProperty("user_id", SharedPreferenceManager.getUserId());
            jsonObject.add("log", logJsonObject);

            logServiceCall(jsonObject);
        }catch (Exception exception) {
            CrashlyticsService.logCrash(exception);
        }
    }

    /**
     * Backend-only record of the banner name and the stored user id. Exceptions go to
     * CrashlyticsService instead of reaching the caller.
     */
    public void logToolsBannerClick(String name) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("log_type", "tools_banner_click");

            JsonObject json =new JsonObject();
            json.addProperty("banner_name",name);
            json.addProperty("user_id",SharedPreferenceManager.getUserId());

            jsonObject.add("log",json);
            logServiceCall(jsonObject);

        }catch (Exception exception) {
            CrashlyticsService.logCrash(exception);
        }
    }

    /**
     * Reports whatever tool and origin were last saved in preferences, together with the current
     * page. The same four fields go to the backend as "tool_flow" and to Segment as "ToolFlow". An
     * exception from the backend step skips the Segment event, and either failure goes to
     * CrashlyticsService.
     */
    public void logToolFlow(String page) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("log_type", "tool_flow");

            JsonObject logJsonObject = new JsonObject();
            logJsonObject.addProperty("page",page);
            logJsonObject.addProperty("tool",SharedPreferenceManager.getSelectedTool());
            logJsonObject.addProperty("origin",SharedPreferenceManager.getSelectedToolOrigin());
            logJsonObject.addProperty("user_id",SharedPreferenceManager.getUserId());
            jsonObject.add("log", logJsonObject);

            logServiceCall(jsonObject);


            Properties properties = new Properties();
            properties.put("page",page);
            properties.put("tool",SharedPreferenceManager.getSelectedTool());
            properties.put("origin",SharedPreferenceManager.getSelectedToolOrigin());
            properties.put("user_id",SharedPreferenceManager.getUserId());



            Analytics.with(MyApplication.getInstance()).track("ToolFlow",properties);
        }catch (Exception e) {
            CrashlyticsService.logCrash(e);
        }
    }

    /**
     * view_time is the elapsed time since visitTime, so visitTime must be epoch milliseconds taken
     * when the page opened. For example, a page opened at 1,000,000 and logged at 1,004,500 gives
     * a view_time of 4500 ms.
     */
    public void logFeaturePageVisit(String pageId,String action, long visitTime) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type", "feature_page");

        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("_id",pageId);
        logJsonObject.addProperty("action",action);
        logJsonObject.addProperty("view_time",System.currentTimeMillis()-visitTime);
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }

    /**
     * The page constant itself is the Segment event name, and the visualizer name resolved through
     * WcpTools is its only property.
     */
    public void logVisualizerSelection(int visualizerId, String pageConstant) {
        Map<String,Object> params = new HashMap<>();
        params.put("name",WcpTools.getInstance().getVisualizerName(visualizerId));
        logEvent(pageConstant,params);
    }

    /**
     * Delegates to logEvent(String), so the only property sent is newUser.
     */
    public void logScreenAction(String pageConstant) {
        logEvent(pageConstant);
    }

    /**
     * Backend-only log of type "Queraka" with the caller's origin and the current epoch
     * milliseconds.
     */
    public void logQueraka(String from) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type","Queraka");
        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("from",from);

        logJsonObject.addProperty("time",System.currentTimeMillis());
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }

    /**
     * Same shape as logQueraka, but with log type "gamezOp".
     */
    public void logGamezOp(String from) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type","gamezOp");
        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("from",from);

        logJsonObject.addProperty("time",System.currentTimeMillis());
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }

    /**
     * Backend-only contact_verification record that holds just the action string, for example
     * "ResendCodeClick".
     */
    public void logPhoneVerify(String action) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type","contact_verification");
        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("action",action);
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }

    /**
     * Backend-only online_music record. The name argument is stored under the key "category_name".
     */
    public void logCloudAudio(String page,String id,String name,String action) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type","online_music");

        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("page",page);
        logJsonObject.addProperty("music_id",id);
        logJsonObject.addProperty("category_name",name);
        logJsonObject.addProperty("action",action);
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }

    /**
     * Backend-only use_audio record. The int from argument is stored under the key "tool_id".
     */
    public void logUseAudio(int from,String action,String storyId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_type","use_audio");

        JsonObject logJsonObject = new JsonObject();
        logJsonObject.addProperty("story_id",storyId);
        logJsonObject.addProperty("action",action);
        logJsonObject.addProperty("tool_id",from);
        jsonObject.add("log", logJsonObject);

        logServiceCall(jsonObject);
    }


}
