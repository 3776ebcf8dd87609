/*
 * Schedules UploadAndPostJobService to run right away. If JobScheduler refuses it, the failure is
 * logged and an upload error notification is posted under the upload job's notification id.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.List;

import xyz.dratenix.whatscut.MyApplication;

public class StartUploadPostJobService {
    private static final String TAG = StartUploadPostJobService.class.getSimpleName();

    public void initiate() {
        Log.d(TAG, "initiate: ");

        ComponentName componentName = new ComponentName(MyApplication.getInstance(), UploadAndPostJobService.class);

        // No extras are attached. The 1 ms latency and deadline start the job almost immediately
        // on any network, and it does not survive a reboot.
        JobInfo info = new JobInfo.Builder(UploadAndPostJobService.JOB_ID, componentName)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .build();

        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);


        // A job still pending under the same id is cancelled before scheduling, so repeated calls,
        // such as a retry from the notification, leave a single pending upload job.
        List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
        for (JobInfo job : pendingJobs) {
            if (job.getId() == UploadAndPostJobService.JOB_ID) {
                scheduler.cancel(UploadAndPostJobService.JOB_ID);
                break;
            }
        }

        int result = scheduler.schedule(info);
        // A refused schedule is not retried here; it is only logged and shown to the user.
        if (result == JobScheduler.RESULT_FAILURE) {


            CrashlyticsService.logCrash(new Exception("JobScheduler.RESULT_FAILURE"));
            NotificationCompat.Builder notificationBuilder = NotificationBuilderService.getUploadErrorNotification();
            NotificationManager notificationManager = (NotificationManager)
                    MyApplication.getInstance().
                            getSystemService(Context.NOTIFICATION_SERVICE);
            // StoryUploadStatusReciever cancels this id when a notification action arrives.
            notificationManager.notify(UploadAndPostJobService.NOTIF_ID,
                    notificationBuilder.build());
        }

    }
}
