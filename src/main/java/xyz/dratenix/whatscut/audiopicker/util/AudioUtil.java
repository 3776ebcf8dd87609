/*
 * Runs as a background IntentService that rebuilds the audio-file table. It clears every stored
 * row, walks the primary external storage and then at most one other readable volume under
 * /storage, and inserts each aac, mp3 or wav file that is at least five seconds long. When the
 * walk ends, it sends RESULT_OK to the ResultReceiver passed in the intent extra keyed by
 * AudioCompleteResultReciver's simple name. That receiver's nested listener forwards the result to
 * the caller.
 */
package xyz.dratenix.whatscut.audiopicker.util;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.audiopicker.database.DatabaseSingleton;
import xyz.dratenix.whatscut.audiopicker.database.models.AudioFile;

public class AudioUtil extends IntentService {

    Bundle resultData = new Bundle();
    ResultReceiver receiver;
    Context mContext;

    public AudioUtil() {
        // The string passed to super names the service's worker thread.
        super("name");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    SharedPreferences sharedPreferences;

    @Override
    protected void onHandleIntent(Intent intent) {
        // mContext must be set before process runs, because getMediaDuration hands it to the
        // retriever.
        mContext = this;
        Log.e("audio", "ustil_sp");
        // Clearing first means a rescan replaces the table instead of adding duplicate rows for
        // files found before.
        DatabaseSingleton.getInstance(this).getMediaRoomDB().mediaFiles().deleteAllAudioFile();
        Log.e("proce", "started");
        File file = Environment.getExternalStorageDirectory();
        process(file);
        File sdfile = getStoragePath();
        if (sdfile != null) {
            process(sdfile);
        }
        if (resultData != null) {
            receiver = intent.getParcelableExtra(AudioCompleteResultReciver.class.getSimpleName());
            try {
                // A missing extra leaves receiver null; the resulting NullPointerException is
                // caught, so the scan still ends without error.
                receiver.send(Activity.RESULT_OK, resultData);
            } catch (NullPointerException ex) {

            }
        }

    }

    /**
     * Returns the first readable directory under /storage whose path differs, ignoring case, from
     * the primary external storage. It returns null if the listing fails or nothing qualifies, and
     * the order follows listFiles.
     */
    File getStoragePath() {
        File[] ext = new File("/storage/").listFiles();
        if (ext == null) {
            return null;
        }
        for (int i = 0; i < ext.length; i++) {
            if (!ext[i].getAbsolutePath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath()) && ext[i].isDirectory() && ext[i].canRead()) {
                return ext[i];
            }
        }
        return null;
    }

    /**
     * Recurses depth-first, collecting every file it sees and inserting qualifying audio as a side
     * effect. Directories named android in any case, or containing a dot (which covers
     * .thumbnails), are skipped.
     */
    public List<File> process(File inputFile) {
        ArrayList<File> files = new ArrayList<File>();
        File[] filesKlar = inputFile.listFiles();
        if (filesKlar != null) {
            for (File file : filesKlar) {
                if (file.isDirectory()) {
                    if (((!file.getName().toLowerCase().equals("android")) && (!file.getName().toLowerCase().contains("."))) && (!file.getName().toLowerCase().equals(".thumbnails"))) {
                        files.addAll(process(file));
                    }
                } else {
                    files.add(file);

                    if (checkExtension(file.getName())) {


                        long duration = getMediaDuration(Uri.fromFile(file));
                        // Uses greater-or-equal here, so a 5000 ms file is kept, unlike in the
                        // MediaStore loader.
                        if (duration >= 5000) {

                            AudioFile audioFile = new AudioFile();
                            audioFile.setAudioFileName(file.getName());
                            audioFile.setAudioDuration(duration);
                            audioFile.setAudioFilePath(file.getPath());
                            DatabaseSingleton.getInstance(getApplicationContext()).getMediaRoomDB().mediaFiles().CreateAudioFile(audioFile);


                        }

                    }
                }

            }
        }
        return files;
    }

    /**
     * Takes the text after the last dot and matches it, upper-cased, against the enum constant
     * names. For song.Mp3 the suffix Mp3 becomes MP3 and passes, while song.flac throws
     * IllegalArgumentException and returns false.
     */
    public boolean checkExtension(String filename) {


        String filesuffix = getFileExtension(filename);
        if (filesuffix == null) return false;


        try {
            SupportedFileFormat valueOf = SupportedFileFormat.valueOf(filesuffix.toUpperCase());
            if (valueOf != null) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }

        return false;

    }

    /**
     * Returns null when there is no dot or when the only dot is first (index 0, as in .mp3). A
     * trailing dot gives an empty suffix, which checkExtension rejects.
     */
    public String getFileExtension(String filename) {
        int lastIndex = filename.lastIndexOf('.');
        String ext = null;
        if (lastIndex > 0) {
            ext = filename.substring(lastIndex + 1);
        }
        return ext;
    }


    private long getMediaDuration(Uri data) {
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, data);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Exception e) {

        } finally {
            try {
                retriever.release();
            } catch (Exception e) {

            }
        }

        return duration;
    }

    /**
     * Matching uses the constant names, not the filesuffix strings.
     */
    public enum SupportedFileFormat {
        AAC("aac"),
        MP3("mp3"),
        WAV("wav");

        private String filesuffix;

        private SupportedFileFormat(String filesuffix) {
            this.filesuffix = filesuffix;
        }

        public String getFilesuffix() {
            return filesuffix;
        }
    }

    /**
     * Travels inside the intent so the service can call back; onReceiveResult runs on the thread
     * of the Handler given here.
     */
    public static class AudioCompleteResultReciver extends ResultReceiver {

        private OnMyResultListener mListener;

        public static interface OnMyResultListener {
            void onReceiveResult(int resultCode, Bundle resultData);
        }

        public AudioCompleteResultReciver(Handler handler) {
            super(handler);
        }

        public AudioCompleteResultReciver setOnMyResultListener(OnMyResultListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (mListener != null) {
                mListener.onReceiveResult(resultCode, resultData);
            }
        }
    }

}
