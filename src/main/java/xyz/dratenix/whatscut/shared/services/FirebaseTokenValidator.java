/*
 * Schedules RegisterFirebaseTokenJobService as a one-off JobScheduler job to run as soon as
 * possible, cancelling any pending job with the same id first.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import xyz.dratenix.whatscut.MyApplication;

public class FirebaseTokenValidator {
    public static void validator() {

        ComponentName serviceComponent = new ComponentName(MyApplication.getInstance(), RegisterFirebaseTokenJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(RegisterFirebaseTokenJobService.JOB_ID, serviceComponent);

        // The job is not kept across reboots and does not need charging; it requires a network
        // connection of any type.
        builder.setPersisted(false);
        builder.setRequiresCharging(false);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // A 1 ms latency and override deadline let the job start almost at once, and the deadline
        // lets it run even if the network requirement is not yet met.
        builder.setMinimumLatency(1);
        builder.setOverrideDeadline(1);

        JobInfo jobInfo = builder.build();

        JobScheduler jobScheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Replace any pending job with the same id before scheduling
        List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo1 : allPendingJobs) {
            if (jobInfo1.getId() == RegisterFirebaseTokenJobService.JOB_ID) {
                jobScheduler.cancel(RegisterFirebaseTokenJobService.JOB_ID);
                break;
            }
        }
        jobScheduler.schedule(jobInfo);

    }
}
