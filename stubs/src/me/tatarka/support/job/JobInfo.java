// Stand-in for the me.tatarka job-scheduler backport's JobInfo: builds the platform android.app.job.JobInfo.
package me.tatarka.support.job;

import android.content.ComponentName;

public class JobInfo {
    final android.app.job.JobInfo info;

    JobInfo(android.app.job.JobInfo info) {
        this.info = info;
    }

    public static final class Builder {
        private final android.app.job.JobInfo.Builder builder;

        public Builder(int jobId, ComponentName jobService) {
            // Wraps the platform builder, so needs API 21, unlike the backport.
            builder = new android.app.job.JobInfo.Builder(jobId, jobService);
        }

        public Builder setPeriodic(long intervalMillis) {
            builder.setPeriodic(intervalMillis);
            return this;
        }

        public Builder setPersisted(boolean isPersisted) {
            builder.setPersisted(isPersisted);
            return this;
        }

        public Builder setBackoffCriteria(long initialBackoffMillis, int backoffPolicy) {
            builder.setBackoffCriteria(initialBackoffMillis, backoffPolicy);
            return this;
        }

        public JobInfo build() {
            return new JobInfo(builder.build());
        }
    }
}
