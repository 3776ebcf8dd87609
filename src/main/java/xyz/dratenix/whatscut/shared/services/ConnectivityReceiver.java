/*
 * On each connectivity broadcast, the receiver asks the system for the active network and passes
 * the online state to the static listener, if one is set.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import xyz.dratenix.whatscut.MyApplication;

/**
 * Registered at runtime for CONNECTIVITY_ACTION; tells the one listener set through
 * MyApplication.setConnectivityListener whether the device is online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * There is one static listener, so setting a new one replaces the last, and while it is null
     * broadcasts do nothing.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null)
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false, and a network that is still connecting already counts as
        // online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
