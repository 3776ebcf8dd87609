/*
 * Stores remotely supplied screen configurations in the app's SharedPreferences as flat key/value
 * pairs and rebuilds ScreenConfig objects from them. There are four kinds: a featured screen, a
 * featured story, a splash screen and a logo. Each setter copies the model's fields into one
 * editor and applies it; each getter builds fresh model objects and fills them from the same keys,
 * falling back to defaults for anything not yet stored. The featured and featured-story paths
 * compare the incoming id with the stored one: a new id resets the ready flag (and, for the
 * featured screen, the viewed flag), while a repeated id only refreshes the content. Whether a
 * screen should appear is decided by checking the current clock against stored start and end
 * times, and for the two featured kinds also a ready flag set separately through
 * setFeatureContentReady or setFtStoryContentReady. getFeatureType and getFeatureScreenConfig then
 * choose which of the two featured configs to hand out.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.SharedPreferences;
import android.util.Log;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.shared.models.BannerAction;
import xyz.dratenix.whatscut.shared.models.ButtonConfig;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;

public class ScreenConfigSP {
    /**
     * Shared handle to the preference store, filled lazily by init(); the private id-check helpers
     * read this field directly, so it must already be set when they run.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Selector values returned by getFeatureType and accepted by getFeatureScreenConfig, where 11
     * maps to the featured story config and 12 to the featured config.
     */
    public static final int TYPE_FT_STORY_CONFIG = 11;
    public static final int TYPE_FEATURE_CONFIG = 12;
    /*keys*/
    public static final String KEY_SPLASH_SCREEN_CONFIG_DESCRIPTION_TEXT = "SPLASH_SCREEN_DESCRIPTION_TEXT";
    private static final String KEY_SPLASH_SCREEN_CONFIG_ID = "SPLASH_SCREEN_CONFIG_ID";
    private static final String KEY_SPLASH_SCREEN_CONFIG_START_TIME = "SPLASH_SCREEN_CONFIG_START_TIME";
    private static final String KEY_SPLASH_SCREEN_CONFIG_END_TIME = "SPLASH_SCREEN_CONFIG_END_TIME";
    private static final String KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL = "SPLASH_SCREEN_CONFIG_IMAGE_URL";
    private static final String KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL_DARK = "SPLASH_SCREEN_CONFIG_IMAGE_URL_DARK";
    private static final String KEY_LOGO_CONFIG_LOGO_URL = "LOGO_CONFIG_URL";
    private static final String KEY_LOGO_DARK_CONFIG_URL = "LOGO_DARK_CONFIG_URL";
    private static final String KEY_IS_SHOW_FEATURE = "IS_SHOW_FEATURE_CONFIG";
    private static final String KEY_FEATURE_CONFIG_ID = "FEATURE_CONFIG_ID";
    private static final String KEY_LOGO_CONFIG_ID = "LOGO_CONFIG_ID";
    private static final String KEY_FEATURE_CONFIG_START_TIME = "FEATURE_CONFIG_START_TIME";
    private static final String KEY_LOGO_CONFIG_START_TIME = "LOGO_CONFIG_START_TIME";

    private static final String KEY_FEATURE_CONFIG_END_TIME = "FEATURE_CONFIG_END_TIME";
    private static final String KEY_LOGO_CONFIG_END_TIME = "LOGO_CONFIG_END_TIME";
    private static final String KEY_FEATURE_CONFIG_IMAGE_URL = "FEATURE_CONFIG_IMAGE_URL";
    private static final String KEY_FEATURE_CONFIG_DESCRIPTION_TEXT = "FEATURE_CONFIG_DESCRIPTION_TEXT";
    private static final String KEY_FEATURE_CONFIG_EVENT_NAME = "FEATURE_CONFIG_EVENT_NAME";
    private static final String KEY_FEATURE_CONTENT_TYPE = "FEATURE_CONTENT_TYPE";
    private static final String KEY_FEATURE_CONTENT_URL = "FEATURE_CONTENT_URL";

    private static final String KEY_FEATURE_BUTTON_TEXT = "FEATURE_CONFIG_BUTTON_TEXT";
    private static final String KEY_FEATURE_BUTTON_COLOR = "FEATURE_CONFIG_BUTTON_COLOR";
    private static final String KEY_FEATURE_BUTTON_TEXT_COLOR = "FETAURE_CONFIG_BUTTON_TEXT_COLOR";
    private static final String KEY_FEATURE_BUTTON_RADIUS = "FEATURE_CONFIG_BUTTON_RADIUS";

    private static final String KEY_FEATURE_ACTION_TYPE = "FEATURE_ACTION_TYPE";
    private static final String KEY_FEATURE_ACTION_TOOL_ID = "FEATURE_ACTION_TOOL_ID";
    private static final String KEY_FEATURE_ACTION_SPECIFIC_TOOL_ID = "FEATURE_ACTION_SPECIFIC_TOOL_ID";
    private static final String KEY_FEATURE_ACTION_LINK = "FEATURE_ACTION_LINK";
    private static final String KEY_FEATURE_ACTION_USER_ID = "FEATURE_ACTION_USER_ID";
    private static final String KEY_FEATURE_ACTION_STORY_ID = "FEATURE_ACTION_STORY_ID";

    private static final String KEY_FEATURE_SKIP_TIME_LIMIT = "FEATURE_SKIP_TIME_LIMIT";
    private static final String KEY_IS_FEATURE_CONTENT_READY = "IS_FEATURE_CONTENT_READY";
    private static final String KEY_IS_STORY_FEATURE_CONTENT_READY = "IS_STORY_FEATURE_CONTENT_READY";
    private static final String KEY_STORY_FEATURE_CONFIG_ID = "STORY_FEATURE_CONFIG_ID";
    private static final String KEY_STORY_FEATURE_START_TIME = "STORY_FEATURE_START_TIME";
    private static final String KEY_STORY_FEATURE_END_TIME = "STORY_FEATURE_END_TIME";
    private static final String KEY_STORY_FEATURE_IMAGE_URL = "STORY_FEATURE_IMAGE_URL";
    private static final String KEY_STORY_FEATURE_EVENT_NAME = "STORY_FEATURE_EVENT_NAME";
    private static final String KEY_STORY_FEATURE_DESCRIPTION_TEXT = "STORY_FEATURE_DESCRIPTION_TEXT";
    private static final String KEY_STORY_FEATURE_BUTTON_TEXT = "STORY_FEATURE_SKIP_BUTTON_TEXT";
    private static final String KEY_STORY_FEATURE_BUTTON_COLOR = "STORY_FEATURE_SKIP_BUTTON_COLOR";
    private static final String KEY_STORY_FEATURE_BUTTON_TEXT_COLOR = "STORY_FEATURE_SKIP_BUTTON_TEXT_COLOR";
    private static final String KEY_STORY_FEATURE_BUTTON_RADIUS = "STORY_FEATURE_SKIP_BUTTON_RADIUS";
    private static final String KEY_STORY_FEATURE_CONTENT_TYPE = "STORY_FEATURE_CONTENT_TYPE";
    private static final String KEY_STORY_FEATURE_FEATURE_TYPE = "STORY_FEATURE_FEATURE_TYPE";
    private static final String KEY_STORY_FEATURE_CONTENT_URL = "STORY_FEATURE_CONTENT_URL";
    private static final String KEY_STORY_FEATURE_ACTION_TYPE = "STORY_FEATURE_ACTION_TYPE";
    private static final String KEY_STORY_FEATURE_ACTION_TOOL_ID = "STORY_FEATURE_ACTION_TOOL_ID";
    private static final String KEY_STORY_FEATURE_ACTION_SPECIFIC_TOOL_ID = "STORY_FEATURE_ACTION_SPECIFIC_TOOL_ID";
    private static final String KEY_STORY_FEATURE_SKIP_TIME_LIMIT = "STORY_FEATURE_SKIP_TIME_LIMIT";
    private static final String KEY_STORY_FEATURE_USER_ID = "STORY_FEATURE_USER_ID";
    private static final String KEY_STORY_FEATURE_USER_NAME = "STORY_FEATURE_USER_NAME";
    private static final String KEY_STORY_FEATURE_USER_IMAGE_URL = "STORY_FEATURE_USER_IMAGE_URL";
    private static final String KEY_STORY_FEATURE_TITLE_TEXT = "STORY_FEATURE_TITLE_TEXT";
    private static final String KEY_STORY_FEATURE_STORY_CAPTION = "STORY_FEATURE_STORY_CAPTION";
    private static final String KEY_STORY_FEATURE_STORY_ID = "STORY_FEATURE_STORY_ID";
    private static final String KEY_STORY_FEATURE_STORY_CONTENT_TYPE = "STORY_FEATURE_STORY_CONTENT_TYPE";
    private static final String KEY_STORY_FEATURE_SCREEN_BUTTON_TEXT = "STORY_FEATURE_SCREEN_BUTTON_TEXT_STORY";
    /*FOR FEATURE TYPE*/
    private static final String KEY_FEATURE_VIEWED = "KEY_FEATURE_VIEWED";


    /**
     * Returns the cached store, creating it through SharedPreferenceManager with the application
     * instance on first use; every public entry point calls this before touching preferences.
     */
    private static SharedPreferences init() {
        if (null == sharedPreferences) {
            sharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        }
        return sharedPreferences;
    }

    /**
     * Saves a featured-screen config. A config whose id differs from the stored one is treated as
     * new and resets the viewed and ready flags; otherwise only the content fields are overwritten
     * and both flags keep their values. Example: with stored id "a", an incoming "a" takes the
     * update path and an incoming "b" takes the new path.
     */
    public static void setFeaturedConfig(ScreenConfig screenConfig) {
        SharedPreferences.Editor editor = init().edit();
        // init() on the line above must run first, because isNewFeatureConfig reads the static
        // field without calling init() itself.
        if (isNewFeatureConfig(screenConfig.getId())) {
            setNewFeatureData(screenConfig, editor);
        } else {
            updateFeatureData(screenConfig, editor);
        }
    }

    /**
     * Compares against the stored featured id, defaulting to an empty string when none is stored,
     * so the first config with any non-empty id counts as new; id must not be null because equals
     * is called on it.
     */
    private static boolean isNewFeatureConfig(String id) {
        return !id.equals(sharedPreferences.getString(KEY_FEATURE_CONFIG_ID, ""));
    }

    /**
     * Writes the new id and clears the viewed flag before copying the content, then clears the
     * ready flag so getIsShowFeaturedConfig stays false until setFeatureContentReady(true) is
     * called for this config.
     */
    private static void setNewFeatureData(ScreenConfig screenConfig, SharedPreferences.Editor editor) {
        editor.putString(KEY_FEATURE_CONFIG_ID, screenConfig.getId());
        editor.putBoolean(KEY_FEATURE_VIEWED, false);
        updateFeatureData(screenConfig, editor);
        editor.putBoolean(KEY_IS_FEATURE_CONTENT_READY, false);
        editor.apply();
    }

    /**
     * Called once the featured content is available; getIsShowFeaturedConfig returns false while
     * this flag is false, even inside the time window.
     */
    public static void setFeatureContentReady(boolean isFeatureContentReady) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_IS_FEATURE_CONTENT_READY, isFeatureContentReady);
        editor.apply();
    }

    /**
     * Marks the featured config as seen, so that when both featured kinds are active,
     * getFeatureType selects the story config next.
     */
    public static void setFeatureViewed(boolean isFeatureViewed) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_FEATURE_VIEWED, isFeatureViewed);
        editor.apply();
    }

    /**
     * Defaults to false, so a featured config that was never marked counts as not yet viewed.
     */
    public static boolean isFeatureViewed() {
        return init().getBoolean(KEY_FEATURE_VIEWED, false);
    }

    /**
     * Copies every content field, button style and banner action of the featured config into the
     * editor and applies it. The config, its ButtonConfig and its BannerAction must all be
     * non-null, because their getters are called directly. The stored id, viewed flag and ready
     * flag are left untouched.
     */
    private static void updateFeatureData(ScreenConfig screenConfig, SharedPreferences.Editor editor) {
        editor.putString(KEY_FEATURE_CONFIG_EVENT_NAME, screenConfig.getEvent_name());
        editor.putLong(KEY_FEATURE_CONFIG_START_TIME, screenConfig.getStart_time());
        editor.putLong(KEY_FEATURE_CONFIG_END_TIME, screenConfig.getEnd_time());
        editor.putString(KEY_FEATURE_CONFIG_IMAGE_URL, screenConfig.getImage_url());
        editor.putString(KEY_FEATURE_CONFIG_DESCRIPTION_TEXT, screenConfig.getDescription_text());

        // Radius is saved with putLong and read back with getLong; writer and reader must use the
        // same type, since SharedPreferences throws on a type mismatch for an existing key.
        editor.putString(KEY_FEATURE_BUTTON_TEXT, screenConfig.getButtonConfig().getButtonText());
        editor.putString(KEY_FEATURE_BUTTON_COLOR, screenConfig.getButtonConfig().getButtonColor());
        editor.putString(KEY_FEATURE_BUTTON_TEXT_COLOR, screenConfig.getButtonConfig().getText_color());
        editor.putLong(KEY_FEATURE_BUTTON_RADIUS, screenConfig.getButtonConfig().getRadius());


        editor.putString(KEY_FEATURE_CONTENT_TYPE, screenConfig.getContentTypevalue());
        editor.putString(KEY_FEATURE_CONTENT_URL, screenConfig.getContent_url());
        editor.putInt(KEY_FEATURE_SKIP_TIME_LIMIT, screenConfig.getSkipTimeLimit());

        // Tool id is stored as an int and the other action fields as strings; getFeaturedConfig
        // reads each back with the matching type, defaulting to 0 and the empty string.
        editor.putString(KEY_FEATURE_ACTION_TYPE, screenConfig.getAction().getActionType());
        editor.putInt(KEY_FEATURE_ACTION_TOOL_ID, screenConfig.getAction().getToolId());
        editor.putString(KEY_FEATURE_ACTION_SPECIFIC_TOOL_ID, screenConfig.getAction().getSpecificToolId());
        editor.putString(KEY_FEATURE_ACTION_LINK, screenConfig.getAction().getLink());
        editor.putString(KEY_FEATURE_ACTION_STORY_ID, screenConfig.getAction().getStoryId());
        editor.putString(KEY_FEATURE_ACTION_USER_ID, screenConfig.getAction().getUserId());
        // Set to true on every save, whether the id is new or repeated.
        editor.putBoolean(KEY_IS_SHOW_FEATURE, true);
        editor.apply();

    }

    /**
     * Rebuilds the featured config with new model objects on each call, so changes to the returned
     * object are not written back. Missing values become empty strings, 0 for times, radius and
     * tool id, and 10 for the skip limit.
     */
    public static ScreenConfig getFeaturedConfig() {
        sharedPreferences = init();
        ScreenConfig screenConfig = new ScreenConfig();
        ButtonConfig buttonConfig = new ButtonConfig();
        BannerAction action = new BannerAction();

        screenConfig.setId(sharedPreferences.getString(KEY_FEATURE_CONFIG_ID, ""));
        screenConfig.setEvent_name(sharedPreferences.getString(KEY_FEATURE_CONFIG_EVENT_NAME, ""));
        screenConfig.setStart_time(sharedPreferences.getLong(KEY_FEATURE_CONFIG_START_TIME, 0L));
        screenConfig.setEnd_time(sharedPreferences.getLong(KEY_FEATURE_CONFIG_END_TIME, 0L));
        screenConfig.setImage_url(sharedPreferences.getString(KEY_FEATURE_CONFIG_IMAGE_URL, ""));
        screenConfig.setDescription_text(sharedPreferences.getString(KEY_FEATURE_CONFIG_DESCRIPTION_TEXT, ""));
        screenConfig.setContentType(sharedPreferences.getString(KEY_FEATURE_CONTENT_TYPE, ""));
        screenConfig.setContent_url(sharedPreferences.getString(KEY_FEATURE_CONTENT_URL, ""));

        buttonConfig.setButtonText(sharedPreferences.getString(KEY_FEATURE_BUTTON_TEXT, ""));
        buttonConfig.setButtonColor(sharedPreferences.getString(KEY_FEATURE_BUTTON_COLOR, ""));
        buttonConfig.setText_color(sharedPreferences.getString(KEY_FEATURE_BUTTON_TEXT_COLOR, ""));
        buttonConfig.setRadius(sharedPreferences.getLong(KEY_FEATURE_BUTTON_RADIUS, 0L));
        screenConfig.setSkipTimeLimit(sharedPreferences.getInt(KEY_FEATURE_SKIP_TIME_LIMIT, 10));
        screenConfig.setButtonConfig(buttonConfig);

        action.setActionType(sharedPreferences.getString(KEY_FEATURE_ACTION_TYPE, ""));
        action.setToolId(sharedPreferences.getInt(KEY_FEATURE_ACTION_TOOL_ID, 0));
        action.setSpecificToolId(sharedPreferences.getString(KEY_FEATURE_ACTION_SPECIFIC_TOOL_ID, ""));
        action.setLink(sharedPreferences.getString(KEY_FEATURE_ACTION_LINK, ""));
        action.setStoryId(sharedPreferences.getString(KEY_FEATURE_ACTION_STORY_ID, ""));
        action.setUserId(sharedPreferences.getString(KEY_FEATURE_ACTION_USER_ID, ""));
        screenConfig.setAction(action);
        return screenConfig;
    }


    /**
     * True only when the featured content is marked ready and the current time lies within the
     * stored window, both ends inclusive. Example: with start 1000 and end 2000, now 1500 or 2000
     * gives true and now 2001 gives false. With nothing stored, start and end are both 0, so any
     * current time after the epoch fails the end check and the result is false.
     */
    public static boolean getIsShowFeaturedConfig() {
        sharedPreferences = init();

        long startTime = sharedPreferences.getLong(KEY_FEATURE_CONFIG_START_TIME, 0L);
        long endTime = sharedPreferences.getLong(KEY_FEATURE_CONFIG_END_TIME, 0L);
        long currentTiemMillis = System.currentTimeMillis();
        boolean bool = sharedPreferences.getBoolean(KEY_IS_FEATURE_CONTENT_READY, false);


        if (bool && startTime <= currentTiemMillis && endTime >= currentTiemMillis) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same rule as getIsShowFeaturedConfig to the story keys and to the story ready
     * flag, which setNewFtStoryData clears and setFtStoryContentReady sets.
     */
    public static boolean getIsShowFtStoryConfig() {
        sharedPreferences = init();

        long startTime = sharedPreferences.getLong(KEY_STORY_FEATURE_START_TIME, 0L);
        long endTime = sharedPreferences.getLong(KEY_STORY_FEATURE_END_TIME, 0L);
        long currentTiemMillis = System.currentTimeMillis();
        boolean bool = sharedPreferences.getBoolean(KEY_IS_STORY_FEATURE_CONTENT_READY, false);


        if (bool && startTime <= currentTiemMillis && endTime >= currentTiemMillis) {
            return true;
        }
        return false;
    }

    /*Featured Story Config*/

    public static void setFtStoryConfig(ScreenConfig config) {
        // Saves a featured-story config, splitting new from repeated ids as setFeaturedConfig
        // does; a new id clears the story ready flag, but this path has no viewed flag. init()
        // must come first because isNewFtStoryConfig reads the static field directly.
        SharedPreferences.Editor editor = init().edit();
        if (isNewFtStoryConfig(config.getId())) {
            setNewFtStoryData(config, editor);
        } else {
            updateFtStoryData(config, editor);
        }
    }

    /**
     * Copies the story config's fields, including its feature type, title and screen button text,
     * plus the story's id, caption, content type and owner details. The config, its ButtonConfig,
     * BannerAction, Story and the Story's owner must all be non-null. Of the action, only type,
     * tool id and specific tool id are stored on this path.
     */
    private static void updateFtStoryData(ScreenConfig config, SharedPreferences.Editor editor) {
        editor.putString(KEY_STORY_FEATURE_EVENT_NAME, config.getEvent_name());
        editor.putLong(KEY_STORY_FEATURE_START_TIME, config.getStart_time());
        editor.putLong(KEY_STORY_FEATURE_END_TIME, config.getEnd_time());
        editor.putString(KEY_STORY_FEATURE_IMAGE_URL, config.getImage_url());
        editor.putString(KEY_STORY_FEATURE_DESCRIPTION_TEXT, config.getDescription_text());

        editor.putString(KEY_STORY_FEATURE_BUTTON_TEXT, config.getButtonConfig().getButtonText());
        editor.putString(KEY_STORY_FEATURE_BUTTON_COLOR, config.getButtonConfig().getButtonColor());
        editor.putString(KEY_STORY_FEATURE_BUTTON_TEXT_COLOR, config.getButtonConfig().getText_color());
        editor.putLong(KEY_STORY_FEATURE_BUTTON_RADIUS, config.getButtonConfig().getRadius());

        editor.putString(KEY_STORY_FEATURE_CONTENT_TYPE, config.getContentTypevalue());
        editor.putString(KEY_STORY_FEATURE_FEATURE_TYPE, config.getFeatureTypeValue());
        editor.putString(KEY_STORY_FEATURE_CONTENT_URL, config.getContent_url());
        editor.putInt(KEY_STORY_FEATURE_SKIP_TIME_LIMIT, config.getSkipTimeLimit());

        editor.putString(KEY_STORY_FEATURE_ACTION_TYPE, config.getAction().getActionType());
        editor.putInt(KEY_STORY_FEATURE_ACTION_TOOL_ID, config.getAction().getToolId());
        editor.putString(KEY_STORY_FEATURE_ACTION_SPECIFIC_TOOL_ID, config.getAction().getSpecificToolId());

        // Owner fields come from config.getStory().getOwner(), so a story without an owner throws
        // here, before the apply call at the end is reached.
        editor.putString(KEY_STORY_FEATURE_USER_ID, config.getStory().getOwner().getUser_id());
        editor.putString(KEY_STORY_FEATURE_USER_IMAGE_URL, config.getStory().getOwner().getUser_img_url());
        editor.putString(KEY_STORY_FEATURE_USER_NAME, config.getStory().getOwner().getUsername());
        editor.putString(KEY_STORY_FEATURE_TITLE_TEXT, config.getTitle_text());
        editor.putString(KEY_STORY_FEATURE_STORY_CAPTION, config.getStory().getCaption());
        editor.putString(KEY_STORY_FEATURE_STORY_ID, config.getStory().get_id());
        editor.putString(KEY_STORY_FEATURE_STORY_CONTENT_TYPE, config.getStory().getContent_type());
        editor.putString(KEY_STORY_FEATURE_SCREEN_BUTTON_TEXT, config.getButton_text());


        editor.apply();
    }

    /**
     * Writes the new story id and copies the content, then sets the ready flag to false so
     * getIsShowFtStoryConfig stays false until setFtStoryContentReady(true) is called.
     */
    private static void setNewFtStoryData(ScreenConfig config, SharedPreferences.Editor editor) {
        editor.putString(KEY_STORY_FEATURE_CONFIG_ID, config.getId());

        updateFtStoryData(config, editor);

        editor.putBoolean(KEY_IS_STORY_FEATURE_CONTENT_READY, false);
        editor.apply();

    }


    /**
     * Rebuilds the featured-story config, attaching a fresh ButtonConfig, a BannerAction and a
     * Story with its StoryOwner. The action carries only type, tool id and specific tool id,
     * matching what updateFtStoryData stores.
     */
    public static ScreenConfig getFtStoryConfig() {
        sharedPreferences = init();
        ScreenConfig screenConfig = new ScreenConfig();
        ButtonConfig buttonConfig = new ButtonConfig();
        BannerAction action = new BannerAction();
        Story story = new Story();
        StoryOwner storyOwner = new StoryOwner();

        screenConfig.setId(sharedPreferences.getString(KEY_STORY_FEATURE_CONFIG_ID, ""));

        screenConfig.setEvent_name(sharedPreferences.getString(KEY_STORY_FEATURE_EVENT_NAME, ""));
        screenConfig.setStart_time(sharedPreferences.getLong(KEY_STORY_FEATURE_START_TIME, 0L));
        screenConfig.setEnd_time(sharedPreferences.getLong(KEY_STORY_FEATURE_END_TIME, 0L));
        screenConfig.setImage_url(sharedPreferences.getString(KEY_STORY_FEATURE_IMAGE_URL, ""));
        screenConfig.setDescription_text(sharedPreferences.getString(KEY_STORY_FEATURE_DESCRIPTION_TEXT, ""));

        buttonConfig.setButtonText(sharedPreferences.getString(KEY_STORY_FEATURE_BUTTON_TEXT, ""));
        buttonConfig.setButtonColor(sharedPreferences.getString(KEY_STORY_FEATURE_BUTTON_COLOR, ""));
        buttonConfig.setText_color(sharedPreferences.getString(KEY_STORY_FEATURE_BUTTON_TEXT_COLOR, ""));
        buttonConfig.setRadius(sharedPreferences.getLong(KEY_STORY_FEATURE_BUTTON_RADIUS, 0L));

        screenConfig.setFeatureTypeValue(sharedPreferences.getString(KEY_STORY_FEATURE_FEATURE_TYPE, ""));
        screenConfig.setContentType(sharedPreferences.getString(KEY_STORY_FEATURE_CONTENT_TYPE, ""));
        screenConfig.setContent_url(sharedPreferences.getString(KEY_STORY_FEATURE_CONTENT_URL, ""));
        screenConfig.setSkipTimeLimit(sharedPreferences.getInt(KEY_STORY_FEATURE_SKIP_TIME_LIMIT, 10));

        action.setActionType(sharedPreferences.getString(KEY_STORY_FEATURE_ACTION_TYPE, ""));
        action.setToolId(sharedPreferences.getInt(KEY_STORY_FEATURE_ACTION_TOOL_ID, 0));
        action.setSpecificToolId(sharedPreferences.getString(KEY_STORY_FEATURE_ACTION_SPECIFIC_TOOL_ID, ""));

        storyOwner.setUser_id(sharedPreferences.getString(KEY_STORY_FEATURE_USER_ID, ""));
        storyOwner.setUsername(sharedPreferences.getString(KEY_STORY_FEATURE_USER_NAME, ""));
        storyOwner.setUser_img_url(sharedPreferences.getString(KEY_STORY_FEATURE_USER_IMAGE_URL, ""));

        story.setOwner(storyOwner);
        story.set_id(sharedPreferences.getString(KEY_STORY_FEATURE_STORY_ID, ""));
        // Story content type defaults to "video" when none is stored, whereas the other string
        // fields default to empty.
        story.setContent_type(sharedPreferences.getString(KEY_STORY_FEATURE_STORY_CONTENT_TYPE, "video"));
        story.setCaption(sharedPreferences.getString(KEY_STORY_FEATURE_STORY_CAPTION, ""));

        screenConfig.setTitle_text(sharedPreferences.getString(KEY_STORY_FEATURE_TITLE_TEXT, ""));
        screenConfig.setButton_text(sharedPreferences.getString(KEY_STORY_FEATURE_SCREEN_BUTTON_TEXT,""));
        screenConfig.setButtonConfig(buttonConfig);
        screenConfig.setAction(action);
        screenConfig.setStory(story);


        return screenConfig;
    }

    /**
     * Performs the same check as isNewFeatureConfig, but against the story id key; id must not be
     * null.
     */
    private static boolean isNewFtStoryConfig(String id) {
        return !id.equals(sharedPreferences.getString(KEY_STORY_FEATURE_CONFIG_ID, ""));
    }

    /**
     * Overwrites the splash config on every call; there is no id comparison and no ready flag, so
     * isShowNewSplashScreen depends only on the stored window.
     */
    public static void setSplashScreenConfig(ScreenConfig screenConfig) {
        SharedPreferences.Editor e = init().edit();
        e.putString(KEY_SPLASH_SCREEN_CONFIG_ID, screenConfig.getId());
        e.putLong(KEY_SPLASH_SCREEN_CONFIG_START_TIME, screenConfig.getStart_time());
        e.putLong(KEY_SPLASH_SCREEN_CONFIG_END_TIME, screenConfig.getEnd_time());
        e.putString(KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL, screenConfig.getImage_url());
        e.putString(KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL_DARK, screenConfig.getImage_url_night());
        e.putString(KEY_SPLASH_SCREEN_CONFIG_DESCRIPTION_TEXT, screenConfig.getDescription_text());
        e.apply();
    }

    /**
     * True when the current time lies within the stored splash window, both ends inclusive. With
     * nothing stored, both times are 0 and the result is false for any current time after the
     * epoch.
     */
    public static boolean isShowNewSplashScreen() {
        sharedPreferences = init();
        long storedStartTime = sharedPreferences.getLong(KEY_SPLASH_SCREEN_CONFIG_START_TIME, 0L);
        long storedEndTime = sharedPreferences.getLong(KEY_SPLASH_SCREEN_CONFIG_END_TIME, 0L);
        long currentTimeMillis = System.currentTimeMillis();

        if (storedStartTime <= currentTimeMillis && storedEndTime >= currentTimeMillis) {
            return true;
        }
        return false;
    }

    /**
     * Returns the splash window, both image URLs and the description, each with its default when
     * absent.
     */
    public static ScreenConfig getSplashScreenConfig() {
        sharedPreferences = init();
        ScreenConfig screenConfig = new ScreenConfig();
        screenConfig.setStart_time(sharedPreferences.getLong(KEY_SPLASH_SCREEN_CONFIG_START_TIME, 0L));
        screenConfig.setEnd_time(sharedPreferences.getLong(KEY_SPLASH_SCREEN_CONFIG_END_TIME, 0L));
        screenConfig.setImage_url(sharedPreferences.getString(KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL, ""));
        screenConfig.setImage_url_night(sharedPreferences.getString(KEY_SPLASH_SCREEN_CONFIG_IMAGE_URL_DARK, ""));
        screenConfig.setDescription_text(sharedPreferences.getString(KEY_SPLASH_SCREEN_CONFIG_DESCRIPTION_TEXT, ""));
        return screenConfig;
    }

    /**
     * Overwrites the logo config on every call; the daytime and night image URLs go to separate
     * keys, which getLogoConfig reads back.
     */
    public static void setLogoConfig(ScreenConfig screenConfig) {
        SharedPreferences.Editor e = init().edit();
        e.putString(KEY_LOGO_CONFIG_ID, screenConfig.getId());
        e.putLong(KEY_LOGO_CONFIG_START_TIME, screenConfig.getStart_time());
        e.putLong(KEY_LOGO_CONFIG_END_TIME, screenConfig.getEnd_time());
        e.putString(KEY_LOGO_CONFIG_LOGO_URL, screenConfig.getImage_url());
        e.putString(KEY_LOGO_DARK_CONFIG_URL, screenConfig.getImage_url_night());
        e.apply();
    }

    /**
     * Unlike getSplashScreenConfig, this also restores the stored id.
     */
    public static ScreenConfig getLogoConfig() {
        sharedPreferences = init();
        ScreenConfig screenConfig = new ScreenConfig();
        screenConfig.setId(sharedPreferences.getString(KEY_LOGO_CONFIG_ID, ""));
        screenConfig.setStart_time(sharedPreferences.getLong(KEY_LOGO_CONFIG_START_TIME, 0L));
        screenConfig.setEnd_time(sharedPreferences.getLong(KEY_LOGO_CONFIG_END_TIME, 0L));
        screenConfig.setImage_url(sharedPreferences.getString(KEY_LOGO_CONFIG_LOGO_URL, ""));
        screenConfig.setImage_url_night(sharedPreferences.getString(KEY_LOGO_DARK_CONFIG_URL, ""));
        return screenConfig;
    }

    /**
     * Applies the same inclusive window check as isShowNewSplashScreen to the logo times; the
     * three values are logged at debug level before the comparison.
     */
    public static boolean isShowNewLogo() {
        sharedPreferences = init();
        long storedStartTime = sharedPreferences.getLong(KEY_LOGO_CONFIG_START_TIME, 0L);
        long storedEndTime = sharedPreferences.getLong(KEY_LOGO_CONFIG_END_TIME, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        Log.d("ScreenConfigSP", "isShowNewLogo: " + storedStartTime);
        Log.d("ScreenConfigSP", "isShowNewLogo: " + storedEndTime);
        Log.d("ScreenConfigSP", "isShowNewLogo: " + currentTimeMillis);
        if (storedStartTime <= currentTimeMillis && storedEndTime >= currentTimeMillis) {
            return true;
        }
        return false;
    }

    /**
     * Sets the story ready flag that getIsShowFtStoryConfig requires; a later story config with a
     * new id clears it again.
     */
    public static void setFtStoryContentReady(boolean isStoryFeatureContentReady) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_IS_STORY_FEATURE_CONTENT_READY, isStoryFeatureContentReady);
        editor.apply();
    }


    /**
     * Chooses which featured config to show. If both are active, it returns the story type once
     * the featured one is marked viewed, and the featured type otherwise. If only the featured one
     * is active, it returns the featured type. In every other case, including story-only and
     * neither active, it returns the story type, so this result alone does not tell whether any
     * featured screen is active; showFeatureScreen answers that.
     */
    public static int getFeatureType() {

        boolean isShowFeaturedConfig = getIsShowFeaturedConfig();
        boolean isShowFtStoryConfig = getIsShowFtStoryConfig();

        if (isShowFeaturedConfig && isShowFtStoryConfig) {
            if (isFeatureViewed()) {
                return TYPE_FT_STORY_CONFIG;
            } else {
                return TYPE_FEATURE_CONFIG;
            }
        } else if (isShowFeaturedConfig) {
            return TYPE_FEATURE_CONFIG;
        } else {
            return TYPE_FT_STORY_CONFIG;
        }
    }

    /**
     * True when either featured config is marked ready and inside its time window.
     */
    public static boolean showFeatureScreen() {
        return getIsShowFeaturedConfig() || getIsShowFtStoryConfig();
    }

    /**
     * Maps a selector from getFeatureType to the matching stored config; any other number leaves
     * the result null.
     */
    public static ScreenConfig getFeatureScreenConfig(int featureNumber){
        ScreenConfig screenConfig=null;

        switch (featureNumber){
            case TYPE_FT_STORY_CONFIG:
                screenConfig=getFtStoryConfig();
                break;
            case TYPE_FEATURE_CONFIG:
                screenConfig=getFeaturedConfig();
                break;
        }
        return screenConfig;
    }

}
