/*
 * Builds and posts local notifications through NotificationManager and NotificationCompat.
 * createNotification picks a random title and body from fixed lists, shows a banner image as a big
 * picture, opens NotificationActivity with the fromNotification extra on tap, and posts under the
 * fixed id 0 on channel "10001". The private throwNotification posts a fixed live-class message on
 * channel "my_channel_id_01" under an id taken from the clock. On API 26 and up each path creates
 * its channel right before posting, since a notification on a missing channel is not shown.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.notificationfragment.NotificationActivity;

/**
 * Helper class for building and showing notifications
 * using the {@link android.app.NotificationManager}.
 */
public class NotificationHelper {
    /**
     * The unique identifier for this type of notification.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "10001";

    /**
     * Supplies the system services, resources and PendingIntent context for every notification
     * this helper posts.
     */
    private Context mContext;
    /**
     * Both lists are filled inside getTitle and getBody, which append all thirteen strings on
     * every call, so after three calls each holds 39 entries; each string still appears equally
     * often, so the pick stays uniform.
     */
    List<String> headList=new ArrayList<>();
    List<String> bodyList=new ArrayList<>();

    public NotificationHelper(Context mContext) {
        this.mContext=mContext;
    }

    private void throwNotification(){
        NotificationManager notifyManager=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; re-creating an existing channel id does not reset the
        // importance or vibration the user may have set.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "my_channel_id_01";
            NotificationChannel channel = null;
            channel = new NotificationChannel(CHANNEL_ID,
                    "My Notifications",
                    NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            channel.setDescription("Channel description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Durations in milliseconds alternating off and on: start at once, vibrate 1000, pause
            // 500, vibrate 1000.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notifyManager.createNotificationChannel(channel);
        }

        // This channel id must equal CHANNEL_ID above, or on API 26 and up the post has no
        // channel.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext, "my_channel_id_01")
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.animatedsttus_icon)
                        .setTicker("Vidyakul")
                        .setColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.whiteLightColor))
                        .setPriority(Notification.PRIORITY_MAX) // this is deprecated in API 26 but you can still use for below 26. check below update for 26 API
                        .setAutoCancel(true)
                        .setContentTitle("Live class notification")
                        .setContentText("Your live class will start now")
                        .setContentInfo("Info");
        // The cast keeps the low 32 bits of the clock, so calls a millisecond or more apart get
        // different ids and each adds a new notification instead of replacing one.
        int notificationId = (int) System.currentTimeMillis();
        notifyManager.notify(notificationId, mBuilder.build());
    }


    public void createNotification() {
        Intent intent = new Intent(mContext, NotificationActivity.class);
        intent.putExtra("fromNotification",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent and
        // overwrite its extras with the newest ones.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Holds the same text as NOTIFICATION_CHANNEL_ID used for the builder, so setChannelId
        // below and the builder name one channel.
        String channelId = "10001";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // With auto-cancel off the notification stays after a tap; the big picture is decoded from
        // resources anew on each call.
        notificationBuilder.setContentTitle(getTitle())
                .setContentText(getBody())
                .setAutoCancel(false)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setPriority(Notification.PRIORITY_MAX) // this is deprecated in API 26 but you can still use for below 26. check below update for 26 API
            .setStyle(new NotificationCompat.BigPictureStyle()
            .bigPicture(createLargeIcon()))
            .setContentIntent(pIntent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Durations in milliseconds alternate off and on, starting with a 100 ms pause.
            notificationChannel.setVibrationPattern(new long[]{
                    100,
                    200,
                    300,
                    400,
                    500,
                    400,
                    300,
                    200,
                    400
            });

            notificationBuilder.setChannelId(channelId);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A fixed id 0 means each call replaces the notification posted by the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private String getBody() {
        bodyList.add("Come play Cricket contests running for 50,000 Coins daily.");
        bodyList.add("Play Qureka GK quiz to win now");
        bodyList.add("Sharpen your Cricket knowledge & win now \ud83d\udcd6\ud83d\udcda");
        bodyList.add("Play GK quiz, increase your knowledge & WIN \ud83d\udcda");
        bodyList.add("Play and win coins now");
        bodyList.add("Play History Quiz & win coins now");
        bodyList.add("Play Bollywood Quizzes  & win coins daily");
        bodyList.add("Play IPL contest! Khelo aur jeeto");
        bodyList.add("Show your Math knowledge & Win Now");
        bodyList.add("Test your tech skills & win now");
        bodyList.add("Play now & win some coins. No install required");
        bodyList.add("Your chance of winning is high here! Play Now");
        bodyList.add("Play GK, Math & other quizzes & Win Now");
        Random random=new Random();
        // nextInt(size) gives an index from 0 to size minus 1, so any list entry may be chosen.
        return bodyList.get(random.nextInt(bodyList.size()));
    }

    private String getTitle() {
        headList.add("Play & Win Coins Daily");
        headList.add("Quiz for 15,000 Coins calling you!\ud83d\udcde");
        headList.add("Pool prize is 50,000 coins");
        headList.add("Tap here & grab your share of 15,000 coins now! \ud83d\ude0d");
        headList.add("Aaj Math Quiz khela kya?");
        headList.add("Who was the first president of India?");
        headList.add("Time to Win Now!");
        headList.add("Innings for 50,000 coins");
        headList.add("Prize Pool: 50,000 Coins");
        headList.add("Jeeto 10,000 Coins");
        headList.add("Tech quiz for 50,000 coins open");
        headList.add("Mega quiz for 5,00,000 coins live");
        headList.add("Mega quiz for 5,00,000 coins open");
        Random random=new Random();
        return headList.get(random.nextInt(headList.size()));
    }

    private Bitmap createLargeIcon() {
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.main_banner);
    }
}
