/*
 * Implements Google Play services connection callbacks and a location listener, all with empty
 * bodies, plus a private check of Play services availability.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import xyz.dratenix.whatscut.MyApplication;

public class FusedLocationService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Returns true only when Play services report SUCCESS, and otherwise false; for a
     * user-resolvable error it first requests an error dialog, casting context to Activity, so
     * context must be one in that case.
     */
    private boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(MyApplication.getInstance());
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // The 374586 argument is the request code given to the dialog.
                googleAPI.getErrorDialog((Activity) context, result,
                        374586);
            }

            return false;
        }

        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
