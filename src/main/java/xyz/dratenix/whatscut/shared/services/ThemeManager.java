/*
 * Chooses the app's light or dark theme from a stored day/night preference, applies that mode to
 * AppCompat as a side effect, and resolves theme color attributes to colors.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ThemeManager {
    public static int getTheme(Context context) {
        return isDarkMode(context) ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    /**
     * Any nonzero stored value goes straight to setDefaultNightMode, so it must be one of
     * AppCompatDelegate's MODE_NIGHT constants, and the result is true only for MODE_NIGHT_YES.
     * Every call also sets the app-wide default night mode.
     */
    public static boolean isDarkMode(Context context) {
        // A stored mode of 0 means: follow the system's night setting
        if (SharedPreferenceManager.getDayNightMode(context) == 0)
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    return true;
                // An undefined system night mode is treated as day.
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                default:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    return false;
            }
        AppCompatDelegate.setDefaultNightMode(SharedPreferenceManager.getDayNightMode(context));

        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * Only value.resourceId is used, so the attribute must refer to a color resource rather than
     * hold a literal color value.
     */
    public static int getThemeColor(Context context, int attributeColor) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attributeColor, value, true);
        return ContextCompat.getColor(context, value.resourceId);
    }
}
