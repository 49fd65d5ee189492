// Stand-in for the me.tatarka job-scheduler backport's JobScheduler: hands jobs to the platform android.app.job.JobScheduler.
package me.tatarka.support.job;

import android.content.Context;

public class JobScheduler {
    private final android.app.job.JobScheduler scheduler;

    private JobScheduler(android.app.job.JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static JobScheduler getInstance(Context context) {
        // Needs the platform scheduler, so API 21 or later, unlike the backport, which also
        // schedules on older Android.
        return new JobScheduler((android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    public int schedule(JobInfo job) {
        return scheduler.schedule(job.info);
    }
}
