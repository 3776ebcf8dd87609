package xyz.dratenix.whatscut.shared.services;

import android.media.MediaScannerConnection;

import xyz.dratenix.whatscut.MyApplication;

/**
 * Keeps the gallery in step with the files the app saves and deletes.
 */
public class MediaFileProviderService {

    public static final String MIME_TYPE_VIDEO = "video/mp4";

    public static void writeToMediaStore(String displayName, String mimeType, String absolutePath) {
        // The media store takes no file path from apps since Android 10; the scanner adds the file.
        MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{absolutePath}, new String[]{mimeType}, null);
    }

    public static void deleteFromMediaStore(String absolutePath) {
        // Scanning a path whose file is gone drops its entry.
        MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{absolutePath}, null, null);
    }
}
