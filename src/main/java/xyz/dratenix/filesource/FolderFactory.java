package xyz.dratenix.filesource;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders on external storage (the app-specific directory, so no storage permission
 * is needed for them). Each getter creates its folder when it is missing.
 */
public class FolderFactory {

    private static FolderFactory instance;

    public static synchronized FolderFactory getInstance() {
        if (instance == null)
            instance = new FolderFactory();
        return instance;
    }

    public String getTempFolder(Context context) {
        return getFolder(context, ".temp");
    }

    public String getAppVideoFolder(Context context) {
        return getFolder(context, "WCP_Videos");
    }

    private String getFolder(Context context, String name) {
        File folder = context.getExternalFilesDir(name);
        if (folder == null) {
            folder = new File(context.getFilesDir(), name);
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
