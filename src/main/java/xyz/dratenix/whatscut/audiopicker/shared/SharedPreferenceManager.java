/*
 * Keeps the app's day/night choice in one private preferences file. The file is opened lazily on
 * the first init call and cached in a static field, and both the getter and the setter go through
 * it.
 */
package xyz.dratenix.whatscut.audiopicker.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    private static SharedPreferences mSharedPreferences;
    private static String KEY_DAY_NIGHT = "day_night";

    public static SharedPreferences init(Context context) {

        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences("cyrenix", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setDayNightMode(int value, Context context) {
        SharedPreferences.Editor editor = init(context).edit();
        editor.putInt(KEY_DAY_NIGHT, value);
        editor.apply();
    }

    public static int getDayNightMode(Context context) {
        // Returns 0 when no value has been saved yet.
        return init(context).getInt(KEY_DAY_NIGHT, 0);
    }

}
