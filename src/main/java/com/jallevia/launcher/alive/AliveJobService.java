/*
 * Schedules a periodic JobScheduler job and, on each run, logs one analytics event. The job
 * reports itself finished at once, so no work stays open between runs.
 */
package com.jallevia.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.jallevia.analytics.EventLogger;

/** A daily job that reports that the launcher is still installed and alive. */
public class AliveJobService extends JobService {
    static final int JOB_ID = 2001;
    /**
     * 24 * 60 * 60 is 86,400 as an int. Multiplying by 1000L then gives 86,400,000 ms, one day, as
     * a long.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static void startUploadService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling again with the same JOB_ID replaces the pending job instead of adding a
        // second one.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        EventLogger.logEvent(this, "launcher_alive");
        // false tells the system the work finished synchronously, so jobFinished never has to be
        // called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
