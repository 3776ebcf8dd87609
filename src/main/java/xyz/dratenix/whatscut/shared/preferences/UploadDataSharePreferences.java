/*
 * Holds the state of one pending content upload in the "wcpfileupload" preferences file. That
 * state covers file and thumbnail paths, caption, tags, progress, per-stage completion flags,
 * privacy options, optional challenge and tool origin, and media trim details. Methods either take
 * a Context or use MyApplication's instance, and both routes go through init, which caches the
 * first handle it opens. Most keys are public so that callers can read and write them through the
 * generic setData, getExtraDetails, getBoolean, setBoolean and getInt. clearAllData resets the
 * upload fields after a run, while challenge info is dropped separately by clearChallengesData.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import xyz.dratenix.whatscut.MyApplication;

public class UploadDataSharePreferences {
    /**
     * Static cache shared by both the Context-taking methods and the MyApplication-based ones.
     */
    private static SharedPreferences mSharedPreferences;
    public static final String KEY_IS_PAYLOAD_READY = "upload_file_ready";
    public static final String KEY_SHOW_NOTIFICATION = "show_notofication";
    public static final String KEY_UPLOAD_FILE_PATH = "upload_file_path";
    public static final String KEY_UPLOAD_STORY_CATEGORY = "UPLOAD_STORY_CATEGORY";
    public static final String KEY_UPLOAD_STORY_LANGUAGE = "UPLOAD_STORY_LANGUAGE";
    public static final String KEY_SAVE_TO_GALLERY = "SAVE_TO_GALLERY";


    /**
     * These keys are private, so challenge state is read and written only through the challenge
     * methods below.
     */
    private static final String KEY_FROM_CHALLENGES = "from_challenges";
    public static final String KEY_CHALLENGE_ID = "challenge_id";
    private static final String KEY_CHALLENGES_NAME = "challenges_name";

    public static final String KEY_UPLOAD_IS_PRIVATE = "upload_is_private";
    public static final String KEY_UPLOAD_CAN_COMMENT = "upload_can_comment";
    public static final String KEY_UPLOAD_CAN_DOWNLOAD = "upload_can_download";


    public static final String KEY_UPLOAD_IS_PORTRAIT = "upload_portrait";
    public static final String KEY_RETURN_TO_LANDING_PAGE = "return_to_landing_page";
    public static final String KEY_UPLOAD_ONGOING = "upload_ongoing";
    private static final String KEY_IS_TOOL_STORY = "TOOL_STORY";
    public static final String KEY_THUMB_UPLOAD_DONE = "thumb_upload_finished";
    public static final String KEY_CONTENT_UPLOAD_DONE = "content_upload_finished";
    public static final String KEY_STORY_POST_DONE = "story_post_finished";
    public static final String KEY_UPLOAD_THUMB_PATH = "upload_thumb_path";
    public static final String KEY_UPLOAD_THUMB_NAME = "upload_thumb_name";
    public static final String KEY_UPLOAD_FILE_NAME = "upload_file_name";
    public static final String KEY_UPLOAD_CAPTION = "upload_caption";
    public static final String KEY_UPLOAD_TAGS = "upload_tags";
    public static final String KEY_UPLOAD_PROGRESS = "upload_progress";
    public static final String KEY_UPLOAD_CONTENT_TYPE = "upload_content_type";
    public static final String KEY_UPLOAD_CONTENT_SOURCE = "upload_content_source";
    private static final String KEY_TOOL_ORIGIN = "TOOL_ORIGIN";
    private static final String KEY_TOOL_ID = "TOOL_ID";
    public static final String KEY_REFRESH_USER_STORY_LIST = "refresh_user_story_list";
    public static final String KEY_EXPLORE_LANDING = "explore_landing_page";
    public static final String KEY_AUDIO_START_TIME="AUDIO_START_TIME";

    public static final String KEY_AUDIO_END_TIME="AUDIO_END_TIME";
    public static final String KEY_AUDIO_PATH="AUDIO_PATH";
    public static final String KEY_AUDIO_STATUS_HD_SCREENSHOT_PATH="AUDIO_STATUS_HD_SCREENSHOT_PATH";

    public static final String KEY_VIDEO_IMAGE_OVERLAY_PATH="VIDEO_IMAGE_OVERLAY_PATH";
    public static final String KEY_VIDEO_PLAY_TYPE="VIDEO_PLAY_TYPE";
    public static final String KEY_VIDEO_DURATION="VIDEO_DURATION";
    public static final String KEY_VIDEO_HAS_AUDIO="VIDEO_HAS_AUDIO";


    public static final String KEY_VIDEO_START_TIME="VIDEO_START_TIME";

    public static final String KEY_VIDEO_END_TIME="VIDEO_END_TIME";
    public static final String KEY_VIDEO_PATH="VIDEO_PATH";

    /**
     * Only the first call uses its context; later calls return the cached handle whatever Context
     * they pass.
     */
    public static SharedPreferences init(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences("wcpfileupload", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }
    /**
     * Missing keys, including ones removed by clearAllData, read as "".
     */
    public static String getExtraDetails(Context context, String key) {
        return init(context).getString(key, "");
    }

    public static boolean isOnGoing(Context context) {
        return init(context).getBoolean(KEY_UPLOAD_ONGOING, false);
    }

    public static void setOnGoing(Context context, boolean isOngoing) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_UPLOAD_ONGOING, isOngoing);
        editor.apply();
    }
    public static void setIsPortrait(Context context, boolean isONgoing) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_UPLOAD_IS_PORTRAIT, isONgoing);
        editor.apply();
    }
    public static boolean IsPortrait(Context context) {
        return init(context).getBoolean(KEY_UPLOAD_IS_PORTRAIT, false);
    }

    public static boolean isPayloadReady(Context context) {
        return init(context).getBoolean(KEY_IS_PAYLOAD_READY, false);
    }

    public static void setPayloadReady(Context context, boolean payloadReady) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_IS_PAYLOAD_READY, payloadReady);
        editor.apply();
    }


    public static void setExploreLandingPage(Context context, boolean payloadReady) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_EXPLORE_LANDING, payloadReady);
        editor.apply();
    }

    public static boolean exploreLandingPage(Context context) {
        return init(context).getBoolean(KEY_EXPLORE_LANDING, false);
    }


    /**
     * Resets the upload fields; putString with null removes the key, so later string reads fall
     * back to their defaults. Challenge info, orientation, landing-page and refresh flags, media
     * details and KEY_IS_TOOL_STORY are left untouched. Because KEY_IS_TOOL_STORY stays true while
     * origin and id are removed, getToolObject still returns an object afterwards, now with empty
     * origin and id.
     */
    public static void clearAllData(Context context) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putString(KEY_UPLOAD_FILE_PATH, null);
        editor.putString(KEY_UPLOAD_FILE_NAME, null);
        editor.putString(KEY_UPLOAD_THUMB_PATH, null);
        editor.putString(KEY_UPLOAD_THUMB_NAME, null);
        editor.putString(KEY_UPLOAD_CAPTION, null);
        editor.putString(KEY_UPLOAD_TAGS, null);
        editor.putString(KEY_UPLOAD_PROGRESS, null);
        editor.putString(KEY_UPLOAD_CONTENT_TYPE, null);
        editor.putString(KEY_UPLOAD_CONTENT_SOURCE, null);
        editor.putString(KEY_TOOL_ORIGIN, null);
        editor.putString(KEY_TOOL_ID, null);
        editor.putBoolean(KEY_UPLOAD_ONGOING, false);
        editor.putBoolean(KEY_IS_PAYLOAD_READY, false);
        editor.putBoolean(KEY_THUMB_UPLOAD_DONE, false);
        editor.putBoolean(KEY_CONTENT_UPLOAD_DONE, false);
        editor.putBoolean(KEY_STORY_POST_DONE, false);
        editor.putBoolean(KEY_SHOW_NOTIFICATION, false);

        editor.putBoolean(KEY_UPLOAD_CAN_COMMENT, false);
        editor.putBoolean(KEY_UPLOAD_CAN_DOWNLOAD, false);
        editor.putBoolean(KEY_UPLOAD_IS_PRIVATE, false);

        editor.apply();
    }
    /**
     * Kept apart from clearAllData, so challenge info survives an upload reset until this is
     * called.
     */
    public static void clearChallengesData(Context context) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_FROM_CHALLENGES, false);
        editor.putString( KEY_CHALLENGE_ID, null);
        editor.putString(KEY_CHALLENGES_NAME, null);
        editor.apply();
    }

    /**
     * Generic string write for any of the public keys, e.g. KEY_UPLOAD_CAPTION; paired with
     * getExtraDetails for reading.
     */
    public static void setData(Context context, String key, String data) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static boolean returnToLandingPage(Context context) {
        return init(context).getBoolean(KEY_RETURN_TO_LANDING_PAGE, false);
    }

    public static void setReturnToLandingPage(Context context, boolean toLand) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_RETURN_TO_LANDING_PAGE, toLand);
        editor.apply();
    }
    public static boolean refreshUserStory(Context context) {
        return init(context).getBoolean(KEY_REFRESH_USER_STORY_LIST, false);
    }

    public static void setRefreshUserStory(Context context, boolean toLand) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(KEY_REFRESH_USER_STORY_LIST, toLand);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return init(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Sets the tool-story flag to true; no method in this class sets it back to false.
     */
    public static void setToolObject(String origin, String id) {
        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();
        editor.putBoolean(KEY_IS_TOOL_STORY, true);
        editor.putString(KEY_TOOL_ORIGIN, origin);
        editor.putString(KEY_TOOL_ID, id);
        editor.apply();
    }

    /**
     * Returns null until setToolObject has run. After that it returns {"tool_origin": origin,
     * "tool_id": id}, with "" for any value that has been removed.
     */
    public static JsonObject getToolObject() {
        if (init(MyApplication.getInstance()).getBoolean(KEY_IS_TOOL_STORY, false)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("tool_origin", init(MyApplication.getInstance()).getString(KEY_TOOL_ORIGIN, ""));
            jsonObject.addProperty("tool_id", init(MyApplication.getInstance()).getString(KEY_TOOL_ID, ""));
            return jsonObject;
        }


        return null;
    }

    /**
     * Uses commit rather than apply, so the write finishes before returning and the caller gets
     * its success result.
     */
    public static boolean setChallengeInfo(String challengeID, String challengeName) {
        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();
        editor.putBoolean(KEY_FROM_CHALLENGES, true);
        editor.putString(KEY_CHALLENGE_ID, challengeID);
        editor.putString(KEY_CHALLENGES_NAME, challengeName);

        return editor.commit();
    }

    public static boolean fromChallenges() {
        return init(MyApplication.getInstance()).getBoolean(KEY_FROM_CHALLENGES, false);
    }

    public static String getChallengeId() {
        return init(MyApplication.getInstance()).getString(KEY_CHALLENGE_ID, "");
    }

    public static String getChallengeName() {
        return init(MyApplication.getInstance()).getString(KEY_CHALLENGES_NAME, "");
    }

    /**
     * Read back through getAudioStartTime and getAudioEndTime (default 0), and for the path
     * through getExtraDetails with KEY_AUDIO_PATH.
     */
    public static void setAudioDetails(String audioPath,int  startTime,int endTime){

        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();
        editor.putInt(KEY_AUDIO_START_TIME, startTime);
        editor.putInt(KEY_AUDIO_END_TIME, endTime);
        editor.putString(KEY_AUDIO_PATH, audioPath);
        editor.apply();
    }

    /**
     * There are no dedicated video getters; callers read these values with getInt and
     * getExtraDetails using the public keys.
     */
    public static void setVideoDetails(String videoPath,int  startTime,int endTime){

        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();
        editor.putInt(KEY_VIDEO_START_TIME, startTime);
        editor.putInt(KEY_VIDEO_END_TIME, endTime);
        editor.putString(KEY_VIDEO_PATH, videoPath);
        editor.apply();
    }
    /**
     * The endTime argument is stored under KEY_VIDEO_DURATION, which is separate from
     * KEY_VIDEO_END_TIME written by setVideoDetails.
     */
    public static void setEditVideoDetails(String videoOverlayPath,int  playType,int endTime,boolean  hasAudio){

        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();


        editor.putString(KEY_VIDEO_IMAGE_OVERLAY_PATH, videoOverlayPath);
        editor.putInt(KEY_VIDEO_PLAY_TYPE, playType);
        editor.putInt(KEY_VIDEO_DURATION, endTime);
        editor.putBoolean(KEY_VIDEO_HAS_AUDIO, hasAudio);


        editor.apply();
    }

    public static void setHDAudioFramePath(String path){

        SharedPreferences.Editor editor = init(MyApplication.getInstance()).edit();


        editor.putString(KEY_AUDIO_STATUS_HD_SCREENSHOT_PATH, path);
        editor.apply();


    }

    public static int getAudioStartTime(){
        return   init(MyApplication.getInstance()).getInt(KEY_AUDIO_START_TIME,0);
    }

    public static int getAudioEndTime(){
        return  init(MyApplication.getInstance()).getInt(KEY_AUDIO_END_TIME,0);
    }

    /**
     * Generic int read in which the caller chooses the value returned for a missing key.
     */
    public static int getInt(String key,int defaultValue){
        return init(MyApplication.getInstance()).getInt(key,defaultValue);
    }
}
