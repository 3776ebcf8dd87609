package xyz.dratenix.whatscut.shared.services;

import android.content.ContentValues;
import android.provider.MediaStore;

import xyz.dratenix.whatscut.MyApplication;

/**
 * Keeps the gallery in step with the files the app saves and deletes.
 */
public class MediaFileProviderService {

    public static final String MIME_TYPE_VIDEO = "video/mp4";

    public static void writeToMediaStore(String displayName, String mimeType, String absolutePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATA, absolutePath);
        MyApplication.getInstance().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void deleteFromMediaStore(String absolutePath) {
        MyApplication.getInstance().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
    }
}
