/*
 * Stores two show-guide flags, each with a setter and a getter. Both getters default to false, so
 * a guide stays hidden until its setter stores true. The getters reassign the cached field from
 * init, which after the first call returns the same object.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import xyz.dratenix.whatscut.MyApplication;

/**
 * Flags for one-time user guides, kept in their own "cyrenix_guides" file and cached after the
 * first init.
 */
public class UserGuidePreferences {

    private static final String KEY_VIEW_MORE_FOLLOWING_STORIES = "VIEW_MORE_FOLLOWING_STORIES";

    private static final String KEY_TOOL_AUDIO_STORIES = "TOOL_AUDIO_STORIES";

    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences init() {

        if (mSharedPreferences == null) {
            mSharedPreferences = MyApplication.getInstance().getSharedPreferences("cyrenix_guides", Context.MODE_PRIVATE);
        }

        return mSharedPreferences;
    }

    /**
     * Stores whether to show the guide for viewing more stories from followed users.
     */
    public static void setShowFollowViewMoreStory(boolean showUserGuide) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_VIEW_MORE_FOLLOWING_STORIES, showUserGuide);
        editor.apply();
    }

    public static boolean showFollowViewMoreStory() {
        mSharedPreferences = init();
        return mSharedPreferences.getBoolean(KEY_VIEW_MORE_FOLLOWING_STORIES, false);
    }


    /**
     * Stores whether to show the audio-tool guide; the value is read back by showToolAudio.
     */
    public static void setShowToolAudio(boolean showUserGuide) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_TOOL_AUDIO_STORIES, showUserGuide);
        editor.apply();
    }

    public static boolean showToolAudio() {
        mSharedPreferences = init();
        return mSharedPreferences.getBoolean(KEY_TOOL_AUDIO_STORIES, false);
    }

}
