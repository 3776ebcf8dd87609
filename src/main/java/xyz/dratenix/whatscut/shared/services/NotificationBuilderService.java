/*
 * Builds the three upload notifications on one low-importance channel and returns builders that
 * callers post themselves. Each builder starts from getBuilder, which registers the channel first.
 * The error and success builders also attach broadcast actions made by getAction.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;

/**
 * The story upload notifications, on channel "1". Their actions "retry", "dismiss" and "share"
 * reach StoryUploadStatusReciever.
 */
public class NotificationBuilderService {

    private static final String CHANNEL_ID = "1";

    /**
     * The notification is ongoing and shows a determinate bar at 0 of 100. Alerting only once
     * keeps later progress updates to the same notification silent.
     */
    public static NotificationCompat.Builder getUploadProgressNotification() {
        return getBuilder(R.string.upload_progress_title)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
    }

    public static NotificationCompat.Builder getUploadErrorNotification() {
        return getBuilder(R.string.upload_error_title)
                .setContentText(MyApplication.getInstance().getString(R.string.upload_error_text))
                .addAction(0, MyApplication.getInstance().getString(R.string.retry_text), getAction("retry"))
                .addAction(0, MyApplication.getInstance().getString(R.string.dismiss_text), getAction("dismiss"));
    }

    public static NotificationCompat.Builder getUploadSuccessNotification() {
        return getBuilder(R.string.upload_success_title)
                .addAction(0, MyApplication.getInstance().getString(R.string.share_text), getAction("share"));
    }

    private static NotificationCompat.Builder getBuilder(int titleId) {
        Context context = MyApplication.getInstance();
        // Channels exist only from Android 8. Registering an existing id again is allowed, so this
        // runs on every build and keeps the name and description current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.channel_notification), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.channel_notification_progress_description));
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Auto-cancel removes the notification when its body is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(context.getString(titleId))
                .setAutoCancel(true);
    }

    private static PendingIntent getAction(String action) {
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, StoryUploadStatusReciever.class).setAction(action);
        // Every action shares request code 0, yet each action string still gives a distinct
        // PendingIntent, because the intent action takes part in matching. FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent, and FLAG_IMMUTABLE stops others from filling in its
        // intent.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
