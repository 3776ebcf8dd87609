/*
 * Checks the buttons on the upload-error and upload-success notifications against a stored upload
 * path. The test builds both notifications, fires their PendingIntents in turn, and idles the main
 * looper so each broadcast is delivered. It then checks the job scheduled by retry, the share
 * screen opened with the stored path, and the cleared path after dismiss. Dismiss is fired last
 * because it clears the path the other two actions read.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.sharevideoonsocialmedia.ShareVideOnSocialMediaActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The actions of the upload notifications, as the user taps them. */
@RunWith(RobolectricTestRunner.class)
public class StoryUploadStatusRecieverTest {

    @Test
    public void retryDismissAndShareActOnTheStoredUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The actions read this stored path, not anything carried in the notification.
        UploadDataSharePreferences.setData(app, "upload_file_path", "/videos/story.mp4");
        Notification error = NotificationBuilderService.getUploadErrorNotification().build();
        Notification success = NotificationBuilderService.getUploadSuccessNotification().build();

        // The error notification's first action is retry. It must leave a pending job with id
        // 3472.
        error.actions[0].actionIntent.send();
        // send only queues the broadcast, and idling the main looper delivers it before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertEquals(3472, scheduler.getAllPendingJobs().get(0).getId());

        success.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareVideOnSocialMediaActivity.class.getName(), share.getComponent().getClassName());
        // Share starts ShareVideOnSocialMediaActivity with the stored path as its extra.
        assertEquals("/videos/story.mp4", share.getStringExtra("video_path_on_social_media"));

        // The error notification's second action, fired last, clears the stored upload path.
        error.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UploadDataSharePreferences.getExtraDetails(app, "upload_file_path"));
    }
}
