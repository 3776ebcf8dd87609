/*
 * Keeps the camera flow's permissions in one array and checks or requests them as a set, so a
 * partial grant still counts as not granted.
 */
package xyz.dratenix.whatscut.cameraactivity.checkpermissionbeforegotocamera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The permissions the camera needs before it opens: camera, microphone and storage for the clips.
 */
public class permissionUtilities {

    /**
     * The same array is used both for checking and for requesting, so what is asked for always
     * matches what is tested.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Context context;

    public permissionUtilities(Context context) {
        this.context = context;
    }

    public boolean hasCameraPermissions() {
        for (String permission : CAMERA_PERMISSIONS) {
            // Stops at the first permission that is not granted; true means all four are granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestCameraPermissions(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult together with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, requestCode);
    }
}
