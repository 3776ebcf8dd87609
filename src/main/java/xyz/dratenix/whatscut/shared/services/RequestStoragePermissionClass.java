/*
 * Wraps a Context to handle the storage permission in two separate ways. One is a boolean flag
 * kept in a private SharedPreferences file. The other is the runtime WRITE_EXTERNAL_STORAGE
 * permission, which the class checks, requests, or explains in a dialog whose allow button starts
 * the request. Only the "storage" string and TXT_STORAGE are handled; other types do nothing or
 * return a default.
 */
package xyz.dratenix.whatscut.shared.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import xyz.dratenix.whatscut.R;

public class RequestStoragePermissionClass {

    /**
     * Request code passed to requestPermissions and returned to the Activity's
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION = 998;
    public static final int TXT_STORAGE = 2;
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The preferences file and its editor are opened once here and reused by updatePermission.
     */
    public RequestStoragePermissionClass(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.permission_preference), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * commit writes synchronously, and the flag is only ever set to true here.
     */
    public void updatePermission(String type) {
        switch (type) {
            case "storage":
                editor.putBoolean(context.getString(R.string.permission_storage), true);
                editor.commit();
                break;
        }
    }

    /**
     * Reads the stored flag, which is separate from the system's actual grant. It is false when
     * never set or for any type other than "storage".
     */
    public boolean checkPermission(String type) {
        switch (type) {
            case "storage":
                return sharedPreferences.getBoolean(context.getString(R.string.permission_storage), false);
        }
        return false;
    }

    /**
     * Title and message are set only for TXT_STORAGE. Allow starts the system request, and cancel
     * only dismisses the dialog.
     */
    public void showpermissionexp(final int permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (permission == TXT_STORAGE) {
            builder.setMessage(context.getString(R.string.below_permission_mandatory_message));
            builder.setTitle(context.getString(R.string.permission_is_required));
        }
        builder.setPositiveButton("allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (permission == TXT_STORAGE) {
                    requestPermission(TXT_STORAGE);
                }
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the ContextCompat result, PERMISSION_GRANTED or PERMISSION_DENIED. Any other type
     * returns -1, the same value as PERMISSION_DENIED.
     */
    public int checkPermission(int type) {
        switch (type) {
            case TXT_STORAGE:
                return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return -1;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public void requestPermission(int type) {
        if (type == TXT_STORAGE) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
        }
    }

}
