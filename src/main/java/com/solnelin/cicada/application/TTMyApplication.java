package com.solnelin.cicada.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solnelin.cicada.receiver.TTNetStateReceiver;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public class TTMyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        // Pages are tracked by hand in TTUmengTools.
        MobclickAgent.openActivityDurationTrack(false);
        // Apps targeting API 24+ get no CONNECTIVITY_ACTION through the manifest, so the receiver
        // that keeps TTNetStateReceiver.IS_ENABLE up to date is registered here.
        registerReceiver(new TTNetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
