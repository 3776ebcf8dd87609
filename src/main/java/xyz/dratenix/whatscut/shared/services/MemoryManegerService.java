package xyz.dratenix.whatscut.shared.services;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;

/**
 * Checks that external storage has room for a cut of the given video before processing starts.
 */
public class MemoryManegerService {

    private final Context context;
    private final String videoPath;

    public MemoryManegerService(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    /**
     * The room a cut of the given minutes needs is estimated from the source's bytes per minute,
     * counting at least one minute.
     */
    public boolean memorabilityEngine(long minutes) {
        File video = new File(videoPath);
        long durationMs = FileUtil.getMediaDuration(Uri.fromFile(video));
        long bytesPerMinute = durationMs > 0 ? video.length() * 60000L / durationMs : video.length();
        long needed = bytesPerMinute * Math.max(1, minutes);
        return Environment.getExternalStorageDirectory().getUsableSpace() > needed;
    }

    public void showStorageInsufficentExp() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.storage_insufficient_title)
                .setMessage(R.string.storage_insufficient_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
