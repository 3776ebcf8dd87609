/*
 * Works as a pass-through screen with no layout of its own. onCreate checks the permission set
 * through permissionUtilities and either opens the camera at once or asks for the permissions.
 * onRequestPermissionsResult then either opens the camera or shows a toast and closes. Both paths
 * end with this activity finished.
 */
package xyz.dratenix.whatscut.cameraactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.cameraactivity.checkpermissionbeforegotocamera.permissionUtilities;
import xyz.dratenix.whatscut.tools.WhatsCamera.WhatsCamera;

/**
 * The camera entry of the tool lists and shortcuts: once camera, microphone and storage are
 * granted it opens the pro camera, otherwise it asks for them and closes if refused.
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * This is the only request the activity makes, so the result handler does not look at the
     * code.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 303;
    private permissionUtilities permissionUtilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionUtilities = new permissionUtilities(this);
        if (permissionUtilities.hasCameraPermissions()) {
            openCamera();
        } else {
            permissionUtilities.requestCameraPermissions(this, REQUEST_CAMERA_PERMISSIONS);
        }
    }

    private void openCamera() {
        startActivity(new Intent(this, WhatsCamera.class));
        // Finishing here means Back from the camera does not return to this blank screen.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted starts true only when there is at least one result. An empty array, which
        // Android delivers when the request is interrupted, therefore counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Example: results [GRANTED, GRANTED, DENIED, GRANTED] leave granted false, so one
            // refusal is enough to close the screen.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            openCamera();
        } else {
            Toast.makeText(this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
