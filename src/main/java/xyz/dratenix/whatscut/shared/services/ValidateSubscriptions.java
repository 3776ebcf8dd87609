/*
 * Schedules the CheckSubscriptionServices job to run almost at once on any network, not kept
 * across reboots.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import xyz.dratenix.whatscut.MyApplication;

public class ValidateSubscriptions {

    public void initiate() {
        ComponentName jobTask = new ComponentName(MyApplication.getInstance(), CheckSubscriptionServices.class);
        // A minimum latency and an override deadline of 1 ms make the job run as soon as the
        // scheduler allows, and charging is not required.
        JobInfo jobInfo = new JobInfo.Builder(CheckSubscriptionServices.JOB_ID, jobTask)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .build();

        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Any pending job with the same id is cancelled first, so only the new one stays pending.
        for(JobInfo job : scheduler.getAllPendingJobs()){
            if(job.getId() == CheckSubscriptionServices.JOB_ID){
                scheduler.cancel(CheckSubscriptionServices.JOB_ID);
                break;
            }
        }

        scheduler.schedule(jobInfo);
    }

}
