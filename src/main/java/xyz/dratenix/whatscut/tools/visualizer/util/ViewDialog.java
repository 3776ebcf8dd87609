/*
 * Builds a progress dialog on the first show, a spinner with the please-wait text, and reuses it
 * afterwards. The dialog cannot be cancelled by back or by outside taps, so the caller must call
 * hideDialog to close it.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import xyz.dratenix.whatscut.R;

/**
 * A modal "please wait" dialog shown while the recorder pauses to free memory.
 */
public class ViewDialog {

    private final Activity activity;
    private Dialog dialog;

    public ViewDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setGravity(Gravity.CENTER);
            // The padding is 48 raw pixels, not dp, so it looks smaller on denser screens.
            content.setPadding(48, 48, 48, 48);
            content.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setText(R.string.please_wait_text);
            content.addView(text);
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(content);
        }
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so the show is skipped in that case.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        // Does nothing when the dialog was never shown or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
