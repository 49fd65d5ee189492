/*
 * Reacts to connectivity broadcasts by scanning every network the ConnectivityManager reports. If
 * any is CONNECTED, it stores "network" = true in preferences and sets the static IS_ENABLE.
 * Otherwise it stores false. IS_ENABLE is shared static state that limits the disconnect log to
 * one per drop.
 */
package com.solnelin.cicada.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnelin.cicada.utils.TTLogUtil;
import com.solnelin.cicada.utils.TTPreferenceHelper;

/**
 * 网络监听广播
 */
public class TTNetStateReceiver extends BroadcastReceiver {
    private final static String TAG = TTNetStateReceiver.class.getSimpleName();
    /**
     * Starts true, so the first disconnected broadcast after the class loads is logged.
     */
    public static boolean IS_ENABLE = true;
    private TTPreferenceHelper preferenceHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferenceHelper = new TTPreferenceHelper(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager skips the scan and is treated as no connection.
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for (int i = 0; i <networkInfos.length ; i++) {
                //判断是否有网络连接
                NetworkInfo.State state = networkInfos[i].getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    IS_ENABLE = true;
                    TTLogUtil.debug(TAG, "网络已连接！");
                    preferenceHelper.setPreferenceBoolean("network", true);
                    // Returning at the first connected network skips the false write below.
                    return;
                }
            }
        }
        // Logs only on a change from connected to disconnected.
        preferenceHelper.setPreferenceBoolean("network", false);
        if (IS_ENABLE) {
            TTLogUtil.debug(TAG, "没有网络连接！");
            IS_ENABLE = false;
        }
    }
}
