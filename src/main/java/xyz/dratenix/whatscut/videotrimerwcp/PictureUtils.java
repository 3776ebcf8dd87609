package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;

import java.io.File;

/**
 * Where the trimmer keeps the thumbnails it extracts, and their removal.
 */
public class PictureUtils {

    /**
     * A fresh folder in the app cache for this trimmer session.
     */
    public static String getSaveEditThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), "edit_thumbnails/" + System.currentTimeMillis());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
