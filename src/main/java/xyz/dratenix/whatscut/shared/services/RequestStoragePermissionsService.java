package xyz.dratenix.whatscut.shared.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns true when the permissions are granted; otherwise asks for the missing ones from the
 * Activity that the context is, whose onRequestPermissionsResult gets the request code, and
 * returns false.
 */
public class RequestStoragePermissionsService {

    /**
     * The request code of the storage-only check.
     */
    public static final int STORAGE_REQUEST_CODE = 420;

    public static boolean checkForPermission(Context context) {
        return checkForPermission(context, STORAGE_REQUEST_CODE);
    }

    public static boolean checkForPermission(Context context, int requestCode) {
        return checkForPermission(context, requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static boolean checkForPermission(Context context, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            return true;
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
