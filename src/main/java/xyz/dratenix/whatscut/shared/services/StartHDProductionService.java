/*
 * Schedules the job that runs ProcessHDVideoService and passes it a tool id. If scheduling fails,
 * it logs a crash and posts an upload error notification.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import androidx.core.app.NotificationCompat;

import java.util.List;

import xyz.dratenix.whatscut.MyApplication;

public class StartHDProductionService {

    public void initiate(int toolId) {

        ComponentName componentName = new ComponentName(MyApplication.getInstance(),
                ProcessHDVideoService.class);
        //Send tool id to Process hd service
        PersistableBundle bundle = new PersistableBundle();
        // The id reaches the job through its JobParameters extras under the key tool_id.
        bundle.putInt("tool_id", toolId);

        // A 1 ms minimum latency and a 1 ms override deadline make the job run almost at once. It
        // asks for any network connection and is not kept across a reboot.
        JobInfo info = new JobInfo.Builder(ProcessHDVideoService.JOB_ID, componentName)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .setExtras(bundle)
                .build();


        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);


        // A pending job with the same id is cancelled first, so only one HD processing job,
        // carrying the latest tool id, is waiting.
        List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
        for (JobInfo job : pendingJobs) {
            if (job.getId() == ProcessHDVideoService.JOB_ID) {
                scheduler.cancel(ProcessHDVideoService.JOB_ID);
                break;
            }
        }

        int result = scheduler.schedule(info);
        // Failure is not retried. The user sees the upload error notification under the HD
        // service's notification id.
        if (result == JobScheduler.RESULT_FAILURE) {
            CrashlyticsService.logCrash(new Exception("JobScheduler.RESULT_FAILURE"));
            NotificationCompat.Builder notificationBuilder = NotificationBuilderService.getUploadErrorNotification();
            NotificationManager notificationManager = (NotificationManager)
                    MyApplication.getInstance().
                            getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ProcessHDVideoService.NOTIF_ID,
                    notificationBuilder.build());
        }

    }

}
