/*
 * Handles the actions of the upload status notification. Retry reschedules the upload job, dismiss
 * clears the stored upload data, and share opens the sharing screen with the uploaded file's path.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.sharevideoonsocialmedia.ShareVideOnSocialMediaActivity;

public class StoryUploadStatusReciever extends BroadcastReceiver {
    public static final String ACTION_UPLOAD_STATUS = "xyz.dratenix.whatscut.upload.status";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled first, whichever action arrived.
        mNotificationManager.cancel(UploadAndPostJobService.NOTIF_ID);
        String action = intent.getAction();
        // Only retry is matched ignoring case; dismiss and share must match exactly, and any other
        // action just closes the notification.
        if (action.equalsIgnoreCase("retry")) {
            StartUploadPostJobService uploadPostJobService = new StartUploadPostJobService();
            uploadPostJobService.initiate();
        } else if (action.equals("dismiss")) {
            UploadDataSharePreferences.clearAllData(context);
        } else if (action.equals("share")) {
            LogService.getInstance().logToolSelection(WcpTools.SHARE_STORY_NOTIFICATION, "Notification");
            Intent actionIntent = new Intent(context, ShareVideOnSocialMediaActivity.class);

            // A receiver has no activity task of its own, so the activity has to start in a new
            // task.
            actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actionIntent.putExtra("PARAM_KEY", "FROM_UPLOAD_NOTIFICATION_SHARE");
            // Passes on the path stored under upload_file_path, along with the maximum trim time
            // for sharing.
            actionIntent.putExtra("video_path_on_social_media", UploadDataSharePreferences.getExtraDetails(context, "upload_file_path"));
            actionIntent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
            context.startActivity(actionIntent);
        }
    }

    /**
     * Callback for a single upload error event, held in the static field below.
     */
    public interface storyUploadStatusListener {
        void onStoryUploadError();
    }

    public static StoryUploadStatusReciever.storyUploadStatusListener storyUploadStatusListener;
}
