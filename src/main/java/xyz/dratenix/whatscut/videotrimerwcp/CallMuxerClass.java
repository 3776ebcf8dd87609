/*
 * Callers construct it with the cut range and the origin, set the duration, audio and editor flag
 * through the setters, and then call callVideoTrimmer. That method picks the output folder and
 * shows the trimmer's progress. It runs CameraMuxer when an audio path is set and VideoTrimmer
 * otherwise. On success it hands the new file to onTrimmed, and the choice made in isShare decides
 * where the file goes from there. An error shows a toast, while a cancel only hides the progress.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.CameraMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoTrimmer;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;
import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

/**
 * Cuts the range the trimmer selected out of the video, muxed with the picked audio when there is
 * one, while the trimmer shows its progress. A video cut to share on other apps (TO_OTHER_MEDIA,
 * FROM_UPLOAD_NOTIFICATION_SHARE) is kept with the created videos and offered in the share sheet;
 * any other goes on to the video editor, which posts it, with PARAM_KEY as its origin.
 */
public class CallMuxerClass {

    /**
     * Used for the library calls, toasts and starting activities. For a share it must be an
     * AppCompatActivity, because onTrimmed casts it to show the share sheet.
     */
    private final Context context;
    private final String videoPath;
    /**
     * startTime and endTime are in milliseconds, as the division by 1000 for VideoTrimmer shows.
     */
    private final long startTime;
    private final long endTime;
    /**
     * The longest cut the trimmer allowed; the trimmer has already kept the range within it.
     */
    private final long maxDuration;
    private final boolean isGuest;
    private final String paramKey;
    /**
     * When this is set, the cut goes to the editor even if the origin is a share origin.
     */
    private boolean gotoVideoEditor;
    /**
     * Stays 0 until serDuration is called, and then endTime is used unclamped.
     */
    private long duration;
    /**
     * Null means no music, so the plain VideoTrimmer path is taken.
     */
    private String audioPath;
    private long audioStartTime;
    private long audioEndTime;

    public CallMuxerClass(Context context, String videoPath, long startTime, long endTime, long maxDuration,
                          boolean isGuest, String paramKey) {
        this.context = context;
        this.videoPath = videoPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxDuration = maxDuration;
        this.isGuest = isGuest;
        this.paramKey = paramKey;
    }

    public void setGotoVideoEditor(boolean gotoVideoEditor) {
        this.gotoVideoEditor = gotoVideoEditor;
    }

    /**
     * The whole video's length; the cut never runs past it.
     */
    public void serDuration(long duration) {
        this.duration = duration;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioStartTime(long audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public void setAudioEndTime(long audioEndTime) {
        this.audioEndTime = audioEndTime;
    }

    /**
     * Only these two origins count as a share, and only while gotoVideoEditor is false. The result
     * decides both the output folder and what onTrimmed does.
     */
    private boolean isShare() {
        return !gotoVideoEditor && ("TO_OTHER_MEDIA".equals(paramKey) || "FROM_UPLOAD_NOTIFICATION_SHARE".equals(paramKey));
    }

    public void callVideoTrimmer() {
        // Example: an endTime of 31000 with a duration of 30000 gives 30000.
        long end = duration > 0 ? Math.min(endTime, duration) : endTime;
        // Shared cuts are kept among the created files, while cuts headed for the editor go to the
        // temp folder.
        String folder = isShare() ? CreateFolderClass.getWCP_CREATED_FILES_FOLDER() : CreateFolderClass.getTEMP_FOLDER();
        new File(folder).mkdirs();
        String destination = folder + "/trim_" + System.currentTimeMillis() + ".mp4";
        VideoEditActivity.setProgressVisibility(1);
        // Progress updates are ignored; only the end of the run matters, and each way of ending
        // hides the progress again.
        FFMpegCore.exceResponseListener listener = new FFMpegCore.exceResponseListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onProgress(long progress, String message) {
            }

            @Override
            public void onSuccess(String message) {
                VideoEditActivity.setProgressVisibility(0);
                onTrimmed(destination);
            }

            @Override
            public void onError(Exception e) {
                VideoEditActivity.setProgressVisibility(0);
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String message) {
                VideoEditActivity.setProgressVisibility(0);
            }
        };
        if (audioPath != null) {
            // CameraMuxer is given millisecond times. With no audio end set, the audio runs as
            // long as the video cut: an audio start of 5000 and a cut from 2000 to 12000 give an
            // audio end of 15000.
            new CameraMuxer().with(context)
                    .setVideo(videoPath)
                    .setAudio(audioPath)
                    .setVideoStartTime((int) startTime)
                    .setVideoEndTime((int) end)
                    .setAudioStartTime((int) audioStartTime)
                    .setAudioEndTime((int) (audioEndTime > 0 ? audioEndTime : audioStartTime + end - startTime))
                    .setDestination(destination)
                    .run(listener);
        } else {
            // VideoTrimmer is given whole seconds, so the times are truncated: 12500 ms becomes
            // 12.
            new VideoTrimmer().with(context)
                    .setVideo(videoPath)
                    .setStartTime((int) (startTime / 1000))
                    .setEndTime((int) (end / 1000))
                    .setDestination(destination)
                    .run(listener);
        }
    }

    private void onTrimmed(String trimmedPath) {
        if (isShare()) {
            ShareFragment shareFragment = new ShareFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("fromGallery", true);
            arguments.putString("video_url", trimmedPath);
            shareFragment.setArguments(arguments);
            shareFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), null);
            shareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
        } else {
            // The origin and guest flag go on to the editor, which later forwards them to the post
            // page.
            Intent intent = new Intent(context, VideoEditorActivity.class);
            intent.putExtra("video_path", trimmedPath);
            intent.putExtra("from", paramKey);
            intent.putExtra("is_a_guest", isGuest);
            context.startActivity(intent);
        }
    }
}
