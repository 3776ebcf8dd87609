/*
 * Puts a screen into sticky immersive mode by setting the window's fullscreen flag and the root
 * view's system UI flags, then re-applies those flags each time the system clears them.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen editing: hides the status and navigation bars and hides them again whenever the
 * system shows them.
 */
public class ImmersiveSystemUI {

    /**
     * The LAYOUT flags lay content out as if the bars were gone, so it doesn't jump when the bars
     * come and go.
     */
    private static final int FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    public static void systemUIKeepHidden(Context context, final View root) {
        // Only an Activity has a window to flag; any other context gets just the view flags.
        if (context instanceof Activity)
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        root.setSystemUiVisibility(FLAGS);
        root.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                root.setSystemUiVisibility(FLAGS);
        });
    }
}
