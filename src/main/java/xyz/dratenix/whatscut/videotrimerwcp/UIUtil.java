package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;

/**
 * Screen size and dp conversion for the trimmer's thumbnail strip.
 */
public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
