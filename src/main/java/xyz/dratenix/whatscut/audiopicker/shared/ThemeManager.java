/*
 * Picks the activity theme style from the saved day/night setting and applies the chosen mode as
 * AppCompat's default night mode along the way. It also resolves colour attributes against a
 * context's current theme.
 */
package xyz.dratenix.whatscut.audiopicker.shared;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import xyz.dratenix.whatscut.R;

public class ThemeManager {
    public static int getTheme(Context context){
        int mode ;
        // 0 means "follow the system setting"
        if (SharedPreferenceManager.getDayNightMode(context)==0){
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
       // Only the night bits of uiMode are compared, so a system in night mode maps to
       // MODE_NIGHT_YES and anything else, including undefined, maps to MODE_NIGHT_NO.
       mode = nightModeFlags==Configuration.UI_MODE_NIGHT_YES ? AppCompatDelegate.MODE_NIGHT_YES:AppCompatDelegate.MODE_NIGHT_NO;
        }else {
            mode = SharedPreferenceManager.getDayNightMode(context);
        }
        AppCompatDelegate.setDefaultNightMode(mode);

        // Reads back the mode just set, so any stored value other than MODE_NIGHT_YES gives the
        // light theme.
        if (AppCompatDelegate.getDefaultNightMode()==AppCompatDelegate.MODE_NIGHT_YES){
            return R.style.AppThemeDark;
        }else {
            return R.style.AppThemeLight;
        }
    }

    public static int getThemeColor(Context context, int id) {
        final TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so resourceId names an actual colour
        // resource.
        context.getTheme().resolveAttribute(id, value, true);
        return ContextCompat.getColor(context, value.resourceId);
    }
}
