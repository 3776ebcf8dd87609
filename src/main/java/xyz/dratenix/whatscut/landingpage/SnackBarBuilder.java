/*
 * Shows an app-wide indefinite Snackbar anchored to the landing page view pager, with red text and
 * one action button that calls the caller's listener. The latest bar is kept in a static field so
 * dismissSnackBar can close it from any screen.
 */
package xyz.dratenix.whatscut.landingpage;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import xyz.dratenix.whatscut.R;

public class SnackBarBuilder {
    private static Snackbar snackbar;

    public static void showSnackBar(Activity activity, String message, String buttonText, final SnackBarButtonClickListner clickListener) {
        if (message == null) {
            // A null message falls back to the no-internet text.
            message = activity.getString(R.string.no_internet_connection_message);
        }
        snackbar = Snackbar
                .make(activity.findViewById(R.id.landing_page_view_pager), message, Snackbar.LENGTH_INDEFINITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.setAction(buttonText, (view) -> {
            clickListener.onClick();
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Compare identity so that a late dismissal of an older bar does not clear a newer
                // bar shown since.
                if (snackbar == transientBottomBar) {
                    snackbar = null;
                }
            }
        });
        snackbar.show();
    }

    public interface SnackBarButtonClickListner {
        void onClick();
    }

    public static void dismissSnackBar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = null;
    }
}
