/*
 * getPath works through the kinds of Uri in order. File Uris give their path directly, and
 * document Uris from external storage or the media provider are mapped to a location. Other
 * content Uris are queried directly. getDataColumn runs both kinds of query and reads the DATA
 * column of the first row.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a video shared from another app into a file path.
 */
public class FileUtil {

    /**
     * Handles file Uris, external-storage and media documents and plain content Uris. Returns
     * null for a null Uri or one it cannot resolve.
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids take the form type:rest, for example primary:DCIM/a.mp4 or video:1234.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped: primary:DCIM/a.mp4 becomes the external
                // storage directory plus /DCIM/a.mp4, and other volumes give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Any type other than image or audio is looked up in the video table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Selects the row whose _ID equals the part after the colon.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // A null cursor, an empty result, or any exception while querying or reading gives
            // null, and the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
