/*
 * Handles the activity handshake and the job. When started, the service posts itself to the
 * activity through the given Messenger, and the activity then calls setUiCallback and scheduleJob.
 * When the job fires, it goes to the activity while the activity is alive; otherwise the service
 * starts TTAlarmManagerService itself.
 */
package com.solnelin.cicada.service;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.solnelin.cicada.mainView.TTMainActivity;

import me.tatarka.support.job.JobInfo;
import me.tatarka.support.job.JobParameters;
import me.tatarka.support.job.JobScheduler;
import me.tatarka.support.job.JobService;

/**
 * Runs the periodic job that restarts TTAlarmManagerService. Started by TTMainActivity with a
 * "messenger" extra, through which it hands itself back (MSG_SERVICE_OBJ).
 */
public class TTJobSchedulerService extends JobService {

    private TTMainActivity mActivity;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Messenger callback = intent == null ? null : (Messenger) intent.getParcelableExtra("messenger");
        if (callback != null) {
            Message m = Message.obtain();
            m.what = TTMainActivity.MSG_SERVICE_OBJ;
            // Passing the service object itself in obj only works when the Messenger's handler
            // lives in this process.
            m.obj = this;
            try {
                callback.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The service is not recreated after its process is killed.
        return START_NOT_STICKY;
    }

    public void setUiCallback(TTMainActivity activity) {
        mActivity = activity;
    }

    public void scheduleJob(JobInfo job) {
        JobScheduler.getInstance(this).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.onReceivedStartJob(params);
        } else {
            startService(new Intent(this, TTAlarmManagerService.class));
        }
        // Returning false tells the scheduler the work is already finished, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
