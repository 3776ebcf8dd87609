/*
 * Screen-size helpers that measure the display once from an Activity's window, cache width, height
 * and a width-to-height ratio in static fields, and derive percentages and ratio-based widths from
 * them; keyboard show and hide go through InputMethodManager. Every Context passed in must be an
 * Activity, as it is cast to one. Cached values are never refreshed, so they keep the orientation
 * seen at first measurement.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtil {
    private static final String TAG = ScreenUtil.class.getSimpleName();
    public static int FRAME_CAROUSEL_HEIGHT_PERCENTAGE = 53;

    private static float sWidthToHeightRatio;
    private static float screenWidth;
    private static float screenHeight;

    /**
     * A width below 1 means not yet measured, which triggers the measurement.
     */
    public static int getScreenWidth(Context context){
        if (screenWidth < 1 )
            findScreenSize(context);
        return (int) screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight < 1)
            findScreenSize(context);
        return (int) screenHeight;
    }

    private static void findScreenSize(Context context){
        DisplayMetrics out = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(out);
        screenHeight = out.heightPixels;
        screenWidth = out.widthPixels;

        // Scaled by 1000: 1080 by 2340 pixels gives about 461.5.
        sWidthToHeightRatio = (screenWidth/screenHeight) * 1000;

        Log.d(TAG, "findScreenSize: " + screenWidth + "    " + screenHeight + "     " + sWidthToHeightRatio) ;

    }

    public static int getScreenPercentHeight(Context context, int percentHeight){
        // Multiplying before dividing keeps integer precision: 2340 times 53 over 100 gives 1240.
        return getScreenHeight(context) * percentHeight / 100;
    }

    public static int getScreenPercentWidth(Context context, int percentWidth){
        return getScreenWidth(context) * percentWidth / 100;
    }

    public static int getWidthWRTheightRatio(int height, Context context){
        if (sWidthToHeightRatio <= 0){
            findScreenSize(context);
        }
        // Turns a height into a width of the same screen proportion: 500 with ratio 461.5 gives
        // 230.
        return (int) ((height * sWidthToHeightRatio) / 1000);
    }

    public static int dpToPx(int dp, Context context){
        // Uses the horizontal physical dpi over 160: with xdpi 420, 10 dp gives 26 pixels.
        float density = ((Activity)context).getResources().getDisplayMetrics().xdpi / 160;
        return Math.round((float)dp * density);

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();

        // With nothing focused, a new detached View supplies the window token to pass, avoiding a
        // null view.
        if (v == null)
            v = new View(activity);


        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard when hidden.
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
