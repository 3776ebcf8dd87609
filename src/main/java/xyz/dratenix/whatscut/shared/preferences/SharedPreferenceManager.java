/*
 * Keeps the signed-in user's session, profile, preferences and one-off UI flags as key-value pairs
 * in one private SharedPreferences file, using static write and read methods that work in pairs.
 * Every method gets the file from init, which caches it on first use. Some methods take a caller's
 * Context and others pass MyApplication.getInstance(); whichever call comes first creates the
 * cache, and all later calls reuse it. Writers open an Editor, put one or more values and call
 * apply. Readers pass a default for each key, and that default decides what a key that was never
 * written, or was removed, returns: login state defaults to false, while the app-guide flag
 * defaults to true. Sign-in data comes in through setTokens and setUserDetails and is removed by
 * logout. JSON arrays are stored as Gson-serialised strings.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.shared.models.GeoTagLocation;
import xyz.dratenix.whatscut.shared.models.GeoTagResponse;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.models.User;

public class SharedPreferenceManager {

    /**
     * Log tag, used only by the debug logs in setCategoryPreferences and setLanguagePreferences.
     */
    private static final String TAG = SharedPreferenceManager.class.getSimpleName();

    /**
     * Public keys can also be reached through the generic accessors (contains,
     * updateSharedPreferenceField, getExtraDetails, SharedPreferenceFieldBoolean,
     * getExtraBoolean). Each key must therefore keep one value type across all writers and
     * readers. SharedPreferences throws ClassCastException when, for example, getBoolean reads a
     * key that holds a string.
     */
    public static final String KEY_IS_MY_PROFILE = "is_my_profile";
    public static final String KEY_AUDIO_NAME = "audioName";
    public static final String KEY_AUDIO_PATH = "audioPath";
    public static final String KEY_MUSIC_DATA = "updateMusicData";

    public static final String KEY_FROM_USE_AUDIO = "fromUseAudio";
    public static final String KEY_EXPLORE_CHOICE = "Explore_Choise";
    /**
     * Possible values for the explore-choice key. getExploreChoice returns "" when nothing was
     * stored, which matches neither of them.
     */
    public static final String EXPLORE = "explore";
    public static final String DONT_EXPLORE = "dont_explore";

    public static final String KEY_INIT_USER_ANALYTICS = "INIT_USER_ANALYTICS_SEGMENTS1";
    public static final String KEY_SELECTED_LANGUAGE_CODE = "selected_language_code";
    public static final String KEY_SELECTED_REGION_CODE = "selected_region_code";
    /**
     * Read by showAppGuide with a default of true, so the guide reads as shown until
     * setShowAppGuide(false) is applied.
     */
    public static final String KEY_SHOW_APP_GUIDE = "appGuide";

    /**
     * Holds the int written by setDayNightMode. Because it is private and stored as an int, it can
     * only be read through getDayNightMode.
     */
    private static String KEY_DAY_NIGHT = "day_night";
    /**
     * Process-wide cache filled by init; it stays null until the first call to any accessor.
     * getUserDetails, getGeoTag and getPurchaseInfo assign init's result back to it, which leaves
     * it on the same instance.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Profile keys written by setUserDetails. Part of them (user id, username, image url, first
     * and last name) are also written by setTokens, so the values in the file come from whichever
     * of the two applied last.
     */
    public static String KEY_USER_ID = "user_id";
    public static String KEY_USER_EMAIL_ID = "user_email_id";
    public static String KEY_USERNAME = "username";
    public static String KEY_IMG_URL = "img_url";
    public static String KEY_FIRSTNAME = "firstname";
    public static String KEY_LASTNAME = "lastname";
    public static String KEY_BIO = "bio";
    /**
     * The five counters are stored as ints and read back with a default of 0. logout writes 0, so
     * a cleared counter cannot be told apart from a counter that was never written.
     */
    public static String KEY_FOLLOWERS_COUNT = "follower_count";
    public static String KEY_FOLLOWING_COUNT = "followings_count";
    public static String KEY_LIKE_COUNT = "likes_count";
    public static String KEY_SHARE_COUNT = "share_count";
    public static String KEY_VIEW_COUNT = "view_count";
    public static String KEY_CONTACT_NUMBER = "contact_number";
    public static String KEY_FIREBASE_TOKEN = "firebase_token";
    public static String KEY_IS_VERIFIED_USER = "is_verified_user";
    public static String KEY_USER_CAMPAIGN = "user_campaign";
    public static String KEY_USER_CONTACT_VERIFIED = "user_contact_verified";


    /**
     * These profile keys have no typed accessor in this class. Because they are public strings,
     * callers store and read them through updateSharedPreferenceField and getExtraDetails, which
     * return "" when the key is absent.
     */
    public static String KEY_USER_DOB = "user_dob";
    public static String KEY_USER_GENDER = "user_gender";
    public static String KEY_ADDRESS = "user_location";
    public static String KEY_STATE_NATION = "user_state_nation";
    public static String KEY_USER_RECOVERY_NUMBER_COUNTRY_CODE = "user_recovery_number_country_code";
    public static String KEY_USER_RECOVERY_NUMBER = "user_recovery_number";
    public static String KEY_USER_CHANGE_USERNAME_DATE = "change_user_name_days";
    public static String KEY_USER_CHANGE_USERNAME_REMAINING_DAYS = "change_user_name_remaining_days";

    /**
     * Written by setIsNewHome and read by isNewHome, which returns false when the key is absent.
     */
    public static String NEW_HOME = "new_home";
    public static final String NEW_TOOL_HOME_NAME = "new_tools_home";

    private static String KEY_CAMPAIGN_NEW_AUDIO_UI = "KEY_CAMPAIGN_NEW_AUDIO_UI";
    private static String KEY_AUDIO_CAMPAIGN_NAME = "KEY_AUDIO_CAMPAIGN_NAME";

    //Prefrences
    private static String KEY_IS_LOGGEDIN = "isLogged_in";
    /**
     * Token keys are written by setTokens (setNewToken replaces only the auth token), read by
     * getToken and getRefreshToken, and removed by logout.
     */
    private static String KEY_AUTH_TOKEN = "auth_token";
    private static String KEY_REFRESH_TOKEN = "refresh_token";

    /**
     * setDownloadProgress stores this key as an int. Reading it through getExtraDetails, which
     * calls getString, would throw ClassCastException.
     */
    public static String KEY_DOWNLOADED_PROGRESS = "download_progress";
    public static String KEY_REPORT_SUCCESS = "report_success";
    public static String KEY_VERSION_CODE = "version_code";
    public static String KEY_SELECTED_STORY_ID = "selected_story_id";
    public static String KEY_FROM_PROFILE_PAGE = "is_from_profile_page";
    public static String KEY_MOVED_NOTIFICATION = "movedNotification";
    public static String KEY_NEVER_ASK_AGAIN = "never_ask_again";
    public static String KEY_PREVIOUS_TIME = "previous_time";
    public static String KEY_IS_DONE_PROCESSING_FRAME = "is_done_processing";
    public static String KEY_IS_LATER_CLICKED = "is_later_clicked";
    public static final String KEY_AUDIO_STATUS = "audio_status";
    public static final String KEY_ANIMATED_STATUS = "animated_status";


    public static final String KEY_STICKER_DOWNLOADED_STATUS = "sticker_downloaded_status";
    public static final String KEY_SHOW_EXPLORE_MESSAGE = "Show_Explore_Message";

    /**
     * Key under which setLastToolUsed stores whatever string it is given. getLastToolUsed returns
     * "" before the first write.
     */
    public static String LAST_TOOL_USED = "lastToolUsed";
    public static String ANIMATED_AUDIO_STATUS = "AnimatedAudioStories";
    public static String AUDIO_STATUS = "AudioStories";
    public static String VIDEO_EDITOR = "VideoEditor";
    public static String VISUALIZER = "Visualizer";
    public static String SLIDE_SHOW = "SlideShow";
    public static String VIDEO_CUTTER = "VideoCutter";
    public static String MUSIC_LENS = "MusicLens";
    /**
     * setGeoTag writes all the geotag keys together and sets KEY_GEOTAG_ISSET to true. getGeoTag
     * never reads that flag, so callers who need to tell a stored location from the defaults can
     * check it with getExtraBoolean or contains.
     */
    public static String KEY_GEOTAG_ISSET = "geotag_filled";
    public static String KEY_GEOTAG_COUNTRY = "geotag_country";
    public static String KEY_GEOTAG_CITY = "geotag_city" ;
    public static String KEY_GEOTAG_REGION = "geotag_region";
    public static String KEY_GEOTAG_USER_IP = "geotag_user_ip";
    /**
     * Latitude and longitude are stored as floats because setGeoTag casts the doubles down before
     * putFloat.
     */
    public static String KEY_GEOTAG_LAT = "geotag_latitude";
    public static String KEY_GEOTAG_LONG = "geotag_longitude";

    /**
     * Written by setThemeChanged and read by isThemeChanged, which returns false when the key is
     * absent.
     */
    public static String THEME_CHANGED = "theme_changed";

    public static String KEY_FEATURE_DISCOVERY_CREATE_OPTIONS = "feature_discovery_create_options";
    public static String KEY_AUDIOUTIL_SERVICE_END = "audio_util_service_end";

    /**
     * Flag behind setRefreshBookmarkStoryList and getRefreshBookmarkStoryList; the getter returns
     * false when the key is absent.
     */
    public static String KEY_TO_CHECK_NOTIFY_ADAPTER = "check_to_notify_adapter";

    public static final String KEY_VIDEO_EDITOR="video_editor";
    public static final String KEY_VISUALIZER="visualizer";
    public static final String KEY_SLIDE_SHOW="slide_show" ;
    public static final String KEY_VIDEO_CUTTER = "video_cutter";
    public static final String KEY_NEW_USER = "NEW_USER";
    public static String KEY_USER_PROFILE_REFERESH_TOKEN = "check_to_refresh_user_profile";



    /**
     * Lazily caches one SharedPreferences for the file "cyrenix". Every accessor in this class
     * goes through it, so all keys share one file and one namespace. Renaming the file or any key
     * string leaves values already stored under the old name unreachable.
     */
    public static SharedPreferences init(Context context) {
        // The first SharedPreferences obtained is cached. Later calls ignore their context
        // argument, so the file is opened through whichever Context reaches here first.
        if (mSharedPreferences == null) {
            // MODE_PRIVATE makes the file readable and writable only by this app's own user id.
            mSharedPreferences = context.getSharedPreferences("cyrenix", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * Writes the user's profile strings, the five counters, the contact number and the
     * contact-verified flag in one editor, so they become visible together on apply. A getter that
     * returns null removes its key, because putString with null acts as a remove; getUserDetails
     * then reads that field as "". Email, tokens and the logged-in flag are left untouched.
     */
    public static void setUserDetails(User user, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_USER_ID, user.getUser_id());
        prefsEditor.putString(KEY_USERNAME, user.getUsername());
        prefsEditor.putString(KEY_IMG_URL, user.getImg_url());
        prefsEditor.putString(KEY_FIRSTNAME, user.getFirstname());
        prefsEditor.putString(KEY_LASTNAME, user.getLastname());
        prefsEditor.putString(KEY_BIO, user.getBio());
        prefsEditor.putInt(KEY_FOLLOWERS_COUNT, user.getFollowers_count());
        prefsEditor.putInt(KEY_FOLLOWING_COUNT, user.getFollowing_count());
        prefsEditor.putInt(KEY_LIKE_COUNT, user.getLike_count());
        prefsEditor.putInt(KEY_SHARE_COUNT, user.getShare_count());
        prefsEditor.putInt(KEY_VIEW_COUNT, user.getView_count());
        prefsEditor.putString(KEY_CONTACT_NUMBER, user.getUser_mobile_number());
        prefsEditor.putBoolean(KEY_USER_CONTACT_VERIFIED, user.isMobileVerified());
        // apply updates the in-memory map at once and writes to disk in the background, so reads
        // made right after this call already see the new values.
        prefsEditor.apply();
    }

    /**
     * Builds a new User from the stored values, using "" for missing strings, 0 for missing
     * counters and false for the verified flag. It never returns null: after logout it returns a
     * User whose id is "".
     */
    public static User getUserDetails(Context context) {
        mSharedPreferences = SharedPreferenceManager.init(context);
        User user = new User();
        user.setUser_id(mSharedPreferences.getString(KEY_USER_ID, ""));
        user.setUsername(mSharedPreferences.getString(KEY_USERNAME, ""));
        user.setImg_url(mSharedPreferences.getString(KEY_IMG_URL, ""));
        user.setFirstname(mSharedPreferences.getString(KEY_FIRSTNAME, ""));
        user.setLastname(mSharedPreferences.getString(KEY_LASTNAME, ""));
        user.setBio(mSharedPreferences.getString(KEY_BIO, ""));
        user.setFollowers_count(mSharedPreferences.getInt(KEY_FOLLOWERS_COUNT, 0));
        user.setFollowing_count(mSharedPreferences.getInt(KEY_FOLLOWING_COUNT, 0));
        user.setLike_count(mSharedPreferences.getInt(KEY_LIKE_COUNT, 0));
        user.setShare_count(mSharedPreferences.getInt(KEY_SHARE_COUNT, 0));
        user.setView_count(mSharedPreferences.getInt(KEY_VIEW_COUNT, 0));
        user.setUser_mobile_number(mSharedPreferences.getString(KEY_CONTACT_NUMBER, ""));
        user.setMobileVerified(mSharedPreferences.getBoolean(KEY_USER_CONTACT_VERIFIED, false));
        return user;
    }

    /**
     * Changes only the login flag. Tokens and profile fields keep whatever setTokens or logout
     * left in them.
     */
    public static void setLoggedIn(boolean isLoggedIn, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        prefsEditor.apply();
    }

    /**
     * Marks the session as logged out and removes the tokens and profile strings, since putString
     * with null removes a key. It also sets the five counters and both timestamps to 0. Afterwards
     * getToken returns "", isLoggedIn returns false and getUserId returns "". Keys not listed
     * here, such as email, contact number, the verified flags and the campaign, keep their values.
     */
    public static void logout() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_LOGGEDIN, false);
        prefsEditor.putString(KEY_AUTH_TOKEN, null);
        prefsEditor.putString(KEY_REFRESH_TOKEN, null);
        prefsEditor.putString(KEY_USER_ID, null);
        prefsEditor.putString(KEY_USERNAME, null);
        prefsEditor.putString(KEY_IMG_URL, null);
        prefsEditor.putString(KEY_FIRSTNAME, null);
        prefsEditor.putString(KEY_LASTNAME, null);
        prefsEditor.putString(KEY_BIO, null);
        prefsEditor.putInt(KEY_FOLLOWERS_COUNT, 0);
        prefsEditor.putInt(KEY_FOLLOWING_COUNT, 0);
        prefsEditor.putInt(KEY_LIKE_COUNT, 0);
        prefsEditor.putInt(KEY_SHARE_COUNT, 0);
        prefsEditor.putInt(KEY_VIEW_COUNT, 0);
        // Both timestamps are set to 0, the same value their getters return for a missing key, so
        // a reset time reads exactly like one that was never written.
        prefsEditor.putLong(KEY_REFRESH_TANDC_TIME, 0L);
        prefsEditor.putLong(KEY_PROFILE_COMPLETE_USER_PAGE_TIME, 0L);
        prefsEditor.apply();
    }

    /**
     * The boxed argument is unboxed by putBoolean. A null throws NullPointerException before
     * apply, so nothing is written.
     */
    public static void setIsNewHome(Boolean isNewHome, Context context) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(NEW_HOME, isNewHome);
        prefsEditor.apply();
    }

    public static boolean isNewHome(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(NEW_HOME, false);
    }

    /**
     * Returns true for a key that holds a value of any type. It returns false for a key that was
     * never written or was removed with putString(key, null).
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.contains(key);
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public static void setLastToolUsed(Context context, String lastToolName) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(LAST_TOOL_USED, lastToolName);
        prefsEditor.apply();
    }

    public static String getLastToolUsed(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getString(LAST_TOOL_USED, "");
    }

    public static void setShowExploreMessage(Context context, boolean value) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_SHOW_EXPLORE_MESSAGE, value);
        prefsEditor.apply();
    }

    /**
     * Defaults to true, so the message counts as due until setShowExploreMessage(false) is
     * applied.
     */
    public static boolean showExploreMessage(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_SHOW_EXPLORE_MESSAGE, true);
    }

    public static void setStickerDownloaded(Context context, boolean value) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_STICKER_DOWNLOADED_STATUS, value);
        prefsEditor.apply();
    }

    /**
     * Returns false until setStickerDownloaded(true) has been applied.
     */
    public static boolean isStickerDownloaded(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_STICKER_DOWNLOADED_STATUS, false);
    }

    public static void setExploreChoice(Context context, String value) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_EXPLORE_CHOICE, value);
        prefsEditor.apply();
    }

    public static String getExploreChoice(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getString(KEY_EXPLORE_CHOICE, "");
    }


    /**
     * Stores the sign-in response in one apply: both tokens, user id, verified flag, image,
     * username, names, campaign and phone-verified flag. It does not set the login flag;
     * isLoggedIn keeps its old value until setLoggedIn is called. A null campaign removes
     * KEY_USER_CAMPAIGN, and getCampaignName then falls back to "organic".
     */
    public static void setTokens(Context context, SignInResponse response) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_AUTH_TOKEN, response.getAuth_token());
        prefsEditor.putString(KEY_REFRESH_TOKEN, response.getRefresh_token());
        prefsEditor.putString(KEY_USER_ID, response.getUser_id());
        prefsEditor.putBoolean(KEY_IS_VERIFIED_USER, response.isIs_verified());
        prefsEditor.putString(KEY_IMG_URL, response.getUser_image_url());
        prefsEditor.putString(KEY_USERNAME, response.getUsername());
        prefsEditor.putString(KEY_FIRSTNAME, response.getFirstname());
        prefsEditor.putString(KEY_LASTNAME, response.getLastname());
        prefsEditor.putString(KEY_USER_CAMPAIGN, response.getCampaign_id());
        prefsEditor.putBoolean(KEY_USER_CONTACT_VERIFIED, response.isPhoneVerified());
        prefsEditor.apply();
    }

    /**
     * Stored as an int. No typed getter reads this key here, and the string accessors cannot read
     * it.
     */
    public static void setDownloadProgress(Context context, int downloadedProgress) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(KEY_DOWNLOADED_PROGRESS, downloadedProgress);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no token is stored, including after logout has removed it.
     */
    public static String getToken(Context context) {
        return init(context).getString(KEY_AUTH_TOKEN, "");
    }

    public static String getRefreshToken(Context context) {
        return init(context).getString(KEY_REFRESH_TOKEN, "");
    }

    /**
     * Replaces only the auth token; the refresh token stays as setTokens stored it.
     */
    public static void setNewToken(Context context, String newToken) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_AUTH_TOKEN, newToken);
        prefsEditor.apply();
    }

    /**
     * Generic string writer. Writing a string over a key that held a boolean or int replaces both
     * the value and its type, so a later typed read of that key, such as getExtraBoolean, throws
     * ClassCastException. A null value removes the key.
     */
    public static void updateSharedPreferenceField(Context context, String key, String value) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * Returns "" when the key is absent or was removed. It throws ClassCastException if the key
     * holds a non-string value.
     */
    public static String getExtraDetails(Context context, String key) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Generic boolean writer. A null Boolean throws NullPointerException at unboxing, before apply
     * runs.
     */
    public static void SharedPreferenceFieldBoolean(Context context, String key, Boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * Defaults to false. showToolSteps reads keys the same way but defaults to true, so one unset
     * key gives different answers depending on which reader is used.
     */
    public static boolean getExtraBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setIsFromMyProfile(boolean isMyProfile, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_MY_PROFILE, isMyProfile);
        prefsEditor.apply();
    }

    /**
     * Returns false when setIsFromMyProfile was never applied.
     */
    public static boolean isFromMyProfile(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_IS_MY_PROFILE, false);
    }

    public static void setVersionCode(int versionCode, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(KEY_VERSION_CODE, versionCode);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when no version code has been stored.
     */
    public static int getVersionCode(Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        return sharedPreferences.getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * Marks the geotag as set and stores every field in one apply. getLocation() must return
     * non-null; otherwise the NullPointerException happens before apply and nothing is written.
     * The float casts keep about seven significant digits: a latitude of 12.3456789 reads back as
     * about 12.345679.
     */
    public static void setGeoTag(Context context, GeoTagResponse geoTagResponse) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_GEOTAG_ISSET, true);
        prefsEditor.putString( KEY_GEOTAG_COUNTRY, geoTagResponse.getCountry());
        prefsEditor.putString(KEY_GEOTAG_CITY,geoTagResponse.getCity());
        prefsEditor.putString(KEY_GEOTAG_REGION,geoTagResponse.getRegion());
        prefsEditor.putString(KEY_GEOTAG_USER_IP,geoTagResponse.getUserIp());
        prefsEditor.putFloat(KEY_GEOTAG_LAT, (float) geoTagResponse.getLocation().getLatitude());
        prefsEditor.putFloat(KEY_GEOTAG_LONG, (float) geoTagResponse.getLocation().getLongitude());
        prefsEditor.apply();
    }

    /**
     * Returns a filled-in object even when setGeoTag never ran, with empty strings and a location
     * of 0,0. Use the geotag flag key to tell real data from these defaults.
     */
    public static GeoTagResponse getGeoTag(Context context) {
        mSharedPreferences = init(context);
        GeoTagResponse geoTagResponse =new GeoTagResponse();
        geoTagResponse.setCountry(mSharedPreferences.getString(KEY_GEOTAG_COUNTRY, ""));
        geoTagResponse.setCity(mSharedPreferences.getString(KEY_GEOTAG_CITY, ""));
        geoTagResponse.setRegion(mSharedPreferences.getString(KEY_GEOTAG_REGION, ""));
        geoTagResponse.setUserIp(mSharedPreferences.getString(KEY_GEOTAG_USER_IP, ""));
        GeoTagLocation location = new GeoTagLocation();
        location.setLatitude(mSharedPreferences.getFloat(KEY_GEOTAG_LAT,0));
        location.setLongitude(mSharedPreferences.getFloat(KEY_GEOTAG_LONG,0));
        geoTagResponse.setLocation(location);
        return geoTagResponse;
    }

    public static void setDayNightMode(int value, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(KEY_DAY_NIGHT, value);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when setDayNightMode has never been called.
     */
    public static int getDayNightMode(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getInt(KEY_DAY_NIGHT, 0);
    }

    /**
     * Defaults to true, so the notification counts as due until setMovedNotificationFlag(false) is
     * applied.
     */
    public static boolean showMovedNotification(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_MOVED_NOTIFICATION, true);
    }


    public static void setMovedNotificationFlag(Context context,boolean value) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_MOVED_NOTIFICATION, value);
        prefsEditor.apply();
    }

    public static void setThemeChanged(boolean value, Context context) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(THEME_CHANGED, value);
        prefsEditor.apply();
    }

    public static boolean isThemeChanged(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(THEME_CHANGED, false);
    }


    /**
     * Writes both codes together. They have no dedicated getter here; as public string keys they
     * can be read with getExtraDetails. A null code removes its key.
     */
    public static void setLanguage(Context context, String selectedLanguageCode, String selectedRegionCode) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_SELECTED_LANGUAGE_CODE, selectedLanguageCode);
        prefsEditor.putString(KEY_SELECTED_REGION_CODE, selectedRegionCode);
        prefsEditor.apply();
    }


    public static void setRefreshBookmarkStoryList(Context context,boolean value) {
        SharedPreferences sharedPreferences = init(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_TO_CHECK_NOTIFY_ADAPTER, value);
        prefsEditor.apply();
    }

    /**
     * Returns false until setRefreshBookmarkStoryList(true) has been applied.
     */
    public static boolean getRefreshBookmarkStoryList(Context context) {
        SharedPreferences sharedPreferences = init(context);
        return sharedPreferences.getBoolean(KEY_TO_CHECK_NOTIFY_ADAPTER, false);
    }
    /**
     * Campaign name values. ORGANIC_CAMPAIGN_NAME is the fallback getCampaignName returns when
     * KEY_USER_CAMPAIGN is absent.
     */
    public static final String CONTENT_CATEGORY_CAMPAIGN = "content_campaign";
    public static final String PHONE_VERIFICATION_CAMPAIGN = "phone_verified";
    public static final String EXPLORE_PAGE_CAMPAIGN = "explore_campaign";
    public static final String ORGANIC_CAMPAIGN_NAME = "organic";

    /**
     * Private keys for the tool selection that saveToolSelection writes. Their getters return
     * "Other" when a key is absent.
     */
    private static final String KEY_SELECTED_TOOL = "SELECTED_TOOL";
    private static final String KEY_TOOL_ORIGIN = "TOOL_ORIGIN";


    //subscription keys

    private static final String KEY_PACKAGE_NAME = "packageName";
    /**
     * Subscription keys. Two of them differ from the JSON member names they come from: "type" is
     * stored under productType and "plan_name" under planName.
     */
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_PLAN_NAME = "planName";
    /**
     * Writes tool and origin in one apply so the two always change together. A null argument
     * removes its key, and the matching getter then returns "Other".
     */
    public static void saveToolSelection(String selectedTool, String toolOrigin){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_SELECTED_TOOL, selectedTool);
        prefsEditor.putString(KEY_TOOL_ORIGIN, toolOrigin);
        prefsEditor.apply();
    }

    /**
     * Every one of the five member names must be present in jsonObject. A missing one makes get
     * return null, and the getAsString call then throws before anything is applied.
     */
    public static void saveSubscriptionDetails(JsonObject jsonObject){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_PACKAGE_NAME, jsonObject.get("packageName").getAsString());
        prefsEditor.putString(KEY_PRODUCT_ID, jsonObject.get("productId").getAsString());
        prefsEditor.putString(KEY_PURCHASE_TOKEN, jsonObject.get("purchaseToken").getAsString());
        // The JSON member names and the stored key names differ here. getPurchaseInfo maps them
        // back, so the object it returns has the same member names this method read.
        prefsEditor.putString(KEY_PRODUCT_TYPE, jsonObject.get("type").getAsString());
        prefsEditor.putString(KEY_PLAN_NAME, jsonObject.get("plan_name").getAsString());
        prefsEditor.apply();

    }

    /**
     * Returns "" when no subscription has been saved.
     */
    public static String getKeyPurchaseToken(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_PURCHASE_TOKEN, "");
    }

    public static String getKeyProductId(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_PRODUCT_ID, "");

    }

    public static String getKeyPackageName(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_PACKAGE_NAME, "");
    }

    /**
     * Rebuilds the five members under the names saveSubscriptionDetails reads, so a saved object
     * round-trips. Any value never saved comes back as "" instead of being left out.
     */
    public static JsonObject getPurchaseInfo(){
        mSharedPreferences = init(MyApplication.getInstance());
        JsonObject purchaseInfo = new JsonObject();
        purchaseInfo.addProperty("purchaseToken", mSharedPreferences.getString(KEY_PURCHASE_TOKEN,""));
        purchaseInfo.addProperty("productId", mSharedPreferences.getString(KEY_PRODUCT_ID,""));
        purchaseInfo.addProperty("packageName", mSharedPreferences.getString(KEY_PACKAGE_NAME,""));
        purchaseInfo.addProperty("type", mSharedPreferences.getString(KEY_PRODUCT_TYPE,""));
        purchaseInfo.addProperty("plan_name", mSharedPreferences.getString(KEY_PLAN_NAME,""));
        return purchaseInfo;
    }

    /**
     * Returns "Other" until saveToolSelection has stored a tool.
     */
    public static String getSelectedTool(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_SELECTED_TOOL, "Other");
    }

    /**
     * Returns "Other" until saveToolSelection has stored an origin.
     */
    public static String getSelectedToolOrigin(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_TOOL_ORIGIN, "Other");
    }

    /**
     * Returns "" before sign-in data is stored and after logout.
     */
    public static String getUserId() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_USER_ID, "");
    }

    /**
     * Reads the same counter that setUserDetails writes and logout sets to 0.
     */
    public static int getFollowingCount() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getInt(KEY_FOLLOWING_COUNT, 0);
    }

    /**
     * Overwrites only the following counter. A later setUserDetails replaces it again with the
     * User's value.
     */
    public static void updateFollowingCount(int followingCount){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(KEY_FOLLOWING_COUNT, followingCount);
        prefsEditor.apply();
    }
    private static final String KEY_HASHTAG_EXPLORE_REQUEST_CODE = "HASHTAG_EXPLORE_REQUEST_CODE";
    public static void setExploreHashtagRequestCode(String requestCode) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_HASHTAG_EXPLORE_REQUEST_CODE,requestCode);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no request code has been stored.
     */
    public static String getExploreHashtagRequestcode() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_HASHTAG_EXPLORE_REQUEST_CODE,"");
    }

    private static final String KEY_SELECTED_HASHTAG = "SELECTED_HASHTAG";
    public static void setSelectedHashTag(String hashTag){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_SELECTED_HASHTAG, hashTag);
        prefsEditor.apply();

    }

    /**
     * Returns "" when no hashtag has been stored, or after a null hashtag removed the key.
     */
    public static String getSelectedHashTag(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_SELECTED_HASHTAG, "");
    }

    /**
     * Both timestamps are stored as longs. logout sets both to 0, and their getters also return 0
     * when the key is absent.
     */
    private static final String KEY_PROFILE_COMPLETE_USER_PAGE_TIME = "PROFILE_COMPLETE_USER_PAGE";
    private static final String KEY_REFRESH_TANDC_TIME = "TANDC_REFRESH_TOKEN";

    public static void setProfileCompleteTime(long timeStamp){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putLong(KEY_PROFILE_COMPLETE_USER_PAGE_TIME, timeStamp);
        prefsEditor.apply();
    }

    public static long getProfileCompleteTime(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getLong(KEY_PROFILE_COMPLETE_USER_PAGE_TIME, 0);
    }


    public static void setTNCAcceptTime(long timeStamp){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putLong(KEY_REFRESH_TANDC_TIME, timeStamp);
        prefsEditor.apply();
    }

    public static long getTNCAcceptTime(){
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getLong(KEY_REFRESH_TANDC_TIME, 0);
    }

    /**
     * Writes the same key that setTokens fills from the sign-in response, so the later of the two
     * wins.
     */
    public static void setCampaignName(String campaignName) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_USER_CAMPAIGN, campaignName);
        prefsEditor.apply();
    }

    /**
     * Falls back to "organic". A campaign that was never written, or was removed by storing null,
     * reads as "organic", not as "".
     */
    public static String getCampaignName() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_USER_CAMPAIGN, ORGANIC_CAMPAIGN_NAME);
    }

    private static final String KEY_ASK_CATEGORY_PREFERENCES = "ASK_CATEGORY_PREFERENCES";
    private static final String KEY_ASK_LANGUAGE_PREFERENCES = "ASK_LANGUAGE_PREFERENCES";
    public static void setAskCategoryPreferences(boolean value){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_ASK_CATEGORY_PREFERENCES, value);
        prefsEditor.apply();
    }

    public static void setAskLanguagePreferences(boolean value){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_ASK_LANGUAGE_PREFERENCES, value);
        prefsEditor.apply();
    }

    public static boolean shouldAskCategories(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // Returns false until setAskCategoryPreferences(true) has been applied.
        return sharedPreferences.getBoolean(KEY_ASK_CATEGORY_PREFERENCES, false);
    }

    public static boolean shouldAskLanguages(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // Returns false until setAskLanguagePreferences(true) has been applied.
        return sharedPreferences.getBoolean(KEY_ASK_LANGUAGE_PREFERENCES, false);
    }

    /**
     * Stores the number, marks it verified and sets the updated flag to false, all in one apply.
     * isContactVerifiedUpdated then returns false until setIsContactNumberUpdated(true) runs.
     */
    public static void setContactNumberVerified(String contactNumber){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_CONTACT_NUMBER, contactNumber);
        prefsEditor.putBoolean(KEY_USER_CONTACT_VERIFIED, true);
        prefsEditor.putBoolean(KEY_IS_CONTACT_VERIFIED_UPDATED, false);
        prefsEditor.apply();
    }

    /**
     * Changes only the number; the verified flags stay as they were.
     */
    public static void setContactNumber(String contactNumber){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_CONTACT_NUMBER, contactNumber);
        prefsEditor.apply();
    }

    public static String getContactNumber(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_CONTACT_NUMBER, "");
    }

    private static final String KEY_IS_CONTACT_VERIFIED_UPDATED = "IS_CONTACT_VERIFIED_UPDATED";
    public static void setIsContactNumberUpdated(boolean value){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_CONTACT_VERIFIED_UPDATED, value);
        prefsEditor.apply();
    }

    /**
     * Defaults to true. It reads false only after setContactNumberVerified, or an explicit
     * setIsContactNumberUpdated(false), has written false.
     */
    public static boolean isContactVerifiedUpdated(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        return sharedPreferences.getBoolean(KEY_IS_CONTACT_VERIFIED_UPDATED, true);
    }

    //group categories
    private static final String KEY_STORY_CATEGORY_PREFERENCES = "STORY_CATEGORY_PREFERENCES";
    /**
     * Serialises the array to JSON text with Gson, writes that text to the debug log, and stores
     * it as one string. For example, an array of "a" and "b" is stored as the text ["a","b"].
     */
    public static void setCategoryPreferences(JsonArray jsonArray){
        String categoryList = new Gson().toJson(jsonArray);
        Log.d(TAG, "setCategoryPreferences: " + categoryList);
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_STORY_CATEGORY_PREFERENCES, categoryList);
        prefsEditor.apply();
    }

    public static JsonArray getCategoryPreferences(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // When nothing is stored, the default "" gives Gson empty input and fromJson returns null.
        // Callers therefore get null, not an empty array.
        String categories = sharedPreferences.getString(KEY_STORY_CATEGORY_PREFERENCES, "");
        return new Gson().fromJson(categories, JsonArray.class);

    }

    private static final String KEY_IS_STORY_CATEGORY_UPDATED = "IS_STORY_CATEGORY_UPDATED";
    public static void setIsStoryCategoryUpdated(boolean value){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_STORY_CATEGORY_UPDATED, value);
        prefsEditor.apply();
    }

    public static boolean isStoryCategoryUpdated(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // Defaults to true, so it reads false only after setIsStoryCategoryUpdated(false).
        return sharedPreferences.getBoolean(KEY_IS_STORY_CATEGORY_UPDATED, true);
    }

    //language preferences
    private static final String KEY_LANGUAGE_PREFERENCES = "LANGUAGE_PREFERENCES";
    /**
     * Same storage scheme as setCategoryPreferences, under the language key: Gson text, a debug
     * log line, then one stored string.
     */
    public static void setLanguagePreferences(JsonArray jsonArray){
        String languagePreferences = new Gson().toJson(jsonArray);
        Log.d(TAG, "setLanguagePreferences: " + languagePreferences);
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_LANGUAGE_PREFERENCES, languagePreferences);
        prefsEditor.apply();
    }

    public static JsonArray getLanguagePreferences(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // As with categories, a missing value reads as "", so fromJson returns null rather than an
        // empty array.
        String categories = sharedPreferences.getString(KEY_LANGUAGE_PREFERENCES, "");
        return new Gson().fromJson(categories, JsonArray.class);

    }

    private static final String KEY_IS_LANGUAGE_UPDATED = "IS_LANGUAGE_UPDATED";
    public static void setIsLanguagePreferencesUpdated(boolean value){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_IS_LANGUAGE_UPDATED, value);
        prefsEditor.apply();
    }

    public static boolean isLanguagePreferencesUpdated(){
        SharedPreferences sharedPreferences = init(MyApplication.getInstance());
        // Defaults to true, so it reads false only after setIsLanguagePreferencesUpdated(false).
        return sharedPreferences.getBoolean(KEY_IS_LANGUAGE_UPDATED, true);
    }

    /**
     * Show or hide the tool steps for different tools;
     * the key is specific to the tool.
     */
    public static void setShowToolSteps(String key, Boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public static boolean showToolSteps(String key) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        // Defaults to true, so the steps for any tool key never written show until
        // setShowToolSteps(key, false) is applied.
        return sharedPreferences.getBoolean(key, true);
    }

    /**
     * A null Boolean throws NullPointerException at unboxing, before apply runs.
     */
    public static void setShowAppGuide(Boolean value) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_SHOW_APP_GUIDE, value);
        prefsEditor.apply();
    }

    public static boolean showAppGuide() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getBoolean(KEY_SHOW_APP_GUIDE, true);
    }

    /**
     * Writes the flag, path and name in one apply, so a reader never sees a new path paired with
     * an old name. A null flag throws at unboxing before anything is written.
     */
    public static void setAudioInfo(Boolean fromAnyAudio, String audioPath, String audioName) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_FROM_USE_AUDIO, fromAnyAudio);
        prefsEditor.putString(KEY_AUDIO_PATH, audioPath);
        prefsEditor.putString(KEY_AUDIO_NAME, audioName);
        prefsEditor.apply();
    }

    /**
     * Returns false when no audio info is stored, or after clearAudioInfo.
     */
    public static boolean fromUseAudio() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getBoolean(KEY_FROM_USE_AUDIO, false);
    }

    public static String getAudioPath() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_AUDIO_PATH, "");
    }

    public static String getAudioName() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_AUDIO_NAME, "");
    }

    /**
     * Sets the flag to false and removes path and name, since putString with null removes a key.
     * getAudioPath and getAudioName then return "".
     */
    public static void clearAudioInfo() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(KEY_FROM_USE_AUDIO, false);
        prefsEditor.putString(KEY_AUDIO_PATH, null);
        prefsEditor.putString(KEY_AUDIO_NAME, null);
        prefsEditor.apply();
    }

    public static void setEmailId(String emailId) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_USER_EMAIL_ID, emailId);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no email has been stored.
     */
    public static String getEmailId() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_USER_EMAIL_ID, "");
    }
    /**
     * Kept separately from KEY_USER_CAMPAIGN, and with a different fallback: getInstallCampaign
     * returns "" when the key is absent, while getCampaignName returns "organic".
     */
    public static final String KEY_INSTALL_CAMPAIGN = "INSTALL_CAMPAIGN";

    public static void setInstallCampaign(String campaign) {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(KEY_INSTALL_CAMPAIGN, campaign);
        prefsEditor.apply();
    }

    public static String getInstallCampaign() {
        SharedPreferences sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        return sharedPreferences.getString(KEY_INSTALL_CAMPAIGN, "");
    }

}
