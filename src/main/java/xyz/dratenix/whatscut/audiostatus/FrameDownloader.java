/*
 * Routes a chosen frame to the next screen. A frame other than the built-in default and empty
 * frames first has its font names set and is downloaded through FrameDownloaderService; on
 * completion, routing continues only if the frame file exists on disk, and on error a toast asks
 * the user to retry. The route depends on SharedPreferenceManager.fromUseAudio. When it is set,
 * the image picker opens with tool 7 for an animated frame or 1 otherwise, while a non-animated
 * default frame goes straight to AudioStatusCreateActivity. When it is not set,
 * MusicPickerActivity opens with the frame and a tool id.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.FrameDownloaderService;

public class FrameDownloader {

    private Frame frame;
    private Context context;
    private String audioPath;
    private boolean fromUseAudio;
    private static final String TAG = FrameDownloader.class.getSimpleName();
    private boolean isAnimatedFrame;


    /**
     * onCompleted does nothing visible when the file is missing, so a download that reports
     * success without a file leaves the user on the current screen.
     */
    FrameDownloaderService.frameDownloaderListener downloadListener = new FrameDownloaderService.frameDownloaderListener() {

        @Override
        public void onCompleted() {
            if (checkFrameFileExists()) {
                gotoEditingPage(isAnimatedFrame);
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry),
                    Toast.LENGTH_SHORT).show();
        }
    };

    public FrameDownloader(Frame frame, Context context) {
        this.frame = frame;
        this.context = context;
    }

    /**
     * The flag is kept in a field so the download callback routes with the same animated setting
     * that started the download.
     */
    public void initFrame(boolean isAnimated) {
        this.isAnimatedFrame = isAnimated;
        if (!frame.getId().equalsIgnoreCase(MyApplication.getInstance().getString(R.string.frame_default_id)) &&
                !frame.getId().equalsIgnoreCase(MyApplication.getInstance().getString(R.string.frame_empty_id))) {
            frame.setFrameFontNames();
            callDownloader(isAnimated);
        } else {
            gotoEditingPage(isAnimated);
        }
    }

    private void callDownloader(boolean isAnimated) {
        Log.d("logd", "checkDownloadStatus: " + frame.getFrame_url());
        new FrameDownloaderService().ImageDownloader(frame, downloadListener, context, isAnimated);
    }

    private boolean checkFrameFileExists() {
        // The frame's file name is used as a path. A relative name is resolved against the process
        // working directory by getAbsoluteFile.
        File file = new File(frame.getFrame_file_name());
        Log.d(TAG, "checkFrameFileExists: " + file.getAbsoluteFile().exists() + "     " + frame.getFrame_file_name());
        if (file.getAbsoluteFile().exists()) {
            return true;
        } else return false;
    }

    private void gotoEditingPage(boolean isAnimated) {
        if (SharedPreferenceManager.fromUseAudio()) {
            if (isAnimated) {
                goToImagePicker(7);
            } else {
                // Any exception raised while building or starting the intent is printed, and no
                // screen opens.
                try {
                    // Only the default frame skips image selection. The empty frame, like
                    // downloaded frames, goes to the picker with tool id 1.
                    if (frame.getId().equalsIgnoreCase(context.getString(R.string.frame_default_id))) {
                        Intent intent = new Intent(context, AudioStatusCreateActivity.class);
                        intent.putExtra("frame", frame);
                        intent.putExtra("audio_path", SharedPreferenceManager.getAudioPath());
                        intent.putExtra("original_path_name", FileUtil.getFileName(SharedPreferenceManager.getAudioPath()));
                        intent.putExtra("audioName", SharedPreferenceManager.getAudioName());
                        context.startActivity(intent);
                    } else {
                        goToImagePicker(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (isAnimated) {
            Intent intent = new Intent(context, MusicPickerActivity.class);
            intent.putExtra("frame", frame);
            intent.putExtra("tool_id", WcpTools.TOOL_VIVIFY);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MusicPickerActivity.class);
            intent.putExtra("frame", frame);
            intent.putExtra("tool_id", WcpTools.TOOL_AUDIO_STATUS_ID);
            context.startActivity(intent);
        }
    }

    /**
     * Limits the picker to a single image and forwards the frame together with the stored audio
     * path, its file name and the audio name.
     */
    private void goToImagePicker(int toolId) {

        Intent intent = new Intent(context, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("toolId", toolId);
        intent.putExtra("frame", frame);
        intent.putExtra("audio_path", SharedPreferenceManager.getAudioPath());
        intent.putExtra("original_path_name", FileUtil.getFileName(SharedPreferenceManager.getAudioPath()));
        intent.putExtra("audioName", SharedPreferenceManager.getAudioName());
        context.startActivity(intent);
    }
}
