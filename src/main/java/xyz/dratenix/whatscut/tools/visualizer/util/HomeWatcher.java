/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and turns their reason extra into home or
 * recent-apps callbacks. setOnHomePressedListener must come before startWatch because it creates
 * the receiver; until then startWatch and stopWatch do nothing. Each startWatch should be matched
 * by a stopWatch so the registration is not left behind.
 */
package xyz.dratenix.whatscut.tools.visualizer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the home key (the "homekey" reason of a close-system-dialogs broadcast)
 * or the recent-apps key ("recentapps") is pressed while watching.
 */
public class HomeWatcher {

    private static final String KEY_REASON = "reason";
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // The receiver reads the listener field when a broadcast is delivered, so it calls
        // whichever listener was set most recently.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(KEY_REASON);
                // A missing reason or any other reason is ignored.
                if (reason == null || HomeWatcher.this.listener == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    HomeWatcher.this.listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    HomeWatcher.this.listener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so stopping twice or before starting is caught here.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
        }
    }
}
