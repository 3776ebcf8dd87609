package xyz.dratenix.whatscut;

import android.Manifest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric starts this in place of MyApplication (Test + the application's name): it grants the
 * install-time permissions a device grants from the manifest before the app starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
