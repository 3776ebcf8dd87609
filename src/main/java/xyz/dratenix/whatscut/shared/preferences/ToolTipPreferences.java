/*
 * Keeps show-again flags for the image-picker tooltips in the audio status and animated status
 * screens. Unlike the other preference classes, it does not open a named file of its own: it takes
 * the handle from SharedPreferenceManager.init with the application instance and caches it. Both
 * flags default to true, so a tooltip shows until its setter stores false.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.SharedPreferences;

import xyz.dratenix.whatscut.MyApplication;

public class ToolTipPreferences {

    private static final String KEY_AUDIO_STATUS_IMAGEPICKER = "AUDIO_STATUS_IMAGEPICKER";
    private static final String KEY_ANIMATED_STATUS_IMAGEPICKER = "ANIMATED_STATUS_IMAGEPICKER";

    private static SharedPreferences mSharedPreferences;


    public static SharedPreferences init() {

        if (mSharedPreferences == null) {
            mSharedPreferences = SharedPreferenceManager.init(MyApplication.getInstance());
        }

        return mSharedPreferences;
    }

    public static boolean showAudioStatusImagePicker() {
        return init().getBoolean(KEY_AUDIO_STATUS_IMAGEPICKER, true);
    }

    /**
     * Pass false to stop showing the audio status image-picker tooltip; the value persists across
     * launches.
     */
    public static void setAudioStatusImagePicker(boolean showAgain) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_AUDIO_STATUS_IMAGEPICKER, showAgain);
        editor.apply();
    }

    public static boolean showAnimatedStatusImagePicker() {
        return init().getBoolean(KEY_ANIMATED_STATUS_IMAGEPICKER, true);
    }

    public static void setAnimatedStatusImagePicker(boolean showAgain) {
        SharedPreferences.Editor editor = init().edit();
        editor.putBoolean(KEY_ANIMATED_STATUS_IMAGEPICKER, showAgain);
        editor.apply();
    }


}
