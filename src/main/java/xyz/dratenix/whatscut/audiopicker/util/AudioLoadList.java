/*
 * Queries the MediaStore for external audio, newest modification first, and turns each row longer
 * than five seconds into an Audio object. Durations come from the DURATION column. When that
 * column can't be parsed as a number, the code falls back to reading the file's own metadata.
 */
package xyz.dratenix.whatscut.audiopicker.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class AudioLoadList {

    private Context mContext;
    Activity activity;
    private ArrayList<Audio> audioList;


    /**
     * The context must be an Activity, because it is cast here and a plain Context throws
     * ClassCastException.
     */
    public AudioLoadList(Context context){
        activity = (Activity)context;
        mContext = context;
    }

    public List<Audio> loadAudio(){
        ContentResolver contentResolver = mContext.getContentResolver();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";

        // A null projection returns every column, and the rows are read by column name below.
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, sortOrder);

        if (cursor != null && cursor.getCount() > 0) {
            audioList = new ArrayList<>();
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                long duration = 0;
                try {
                    String durationStr = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                    // A null or non-numeric duration string throws NumberFormatException, which
                    // leads to the metadata fallback.
                    duration = Long.valueOf(durationStr);

                } catch (NumberFormatException e){
                    e.printStackTrace();
                    // A failed metadata read yields 0, which the length check below then drops.
                    duration = getMediaDuration(Uri.parse(data));

                } catch (Exception e){

                }

                // The test is strictly greater-than, so a clip of exactly 5000 ms is left out.
                if (duration > 5000) {
                    audioList.add(new Audio(data, title, album, artist, duration));
                }
            }
        }
        if (cursor != null)
            cursor.close();

        // On the first call this is null when the query gives no cursor or no rows, so callers
        // must handle a null list.
        return audioList;
    }
    /**
     * Reads the duration metadata in milliseconds and returns 0 on any failure; the retriever is
     * released in every case.
     */
    private long getMediaDuration(Uri data) {
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, data);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);

        } catch (Exception e){

        } finally {
            try {
                retriever.release();
            } catch (Exception e){

            }
        }

        return duration;
    }
}
