// Stand-in for the me.tatarka job-scheduler backport's JobService: a platform JobService (onBind final) passing job callbacks on with this package's JobParameters.
package me.tatarka.support.job;

/**
 * Extends the platform JobService, so needs API 21, unlike the backport, which also runs on older
 * Android.
 */
public abstract class JobService extends android.app.job.JobService {

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    public abstract boolean onStartJob(JobParameters params);

    public abstract boolean onStopJob(JobParameters params);
}
