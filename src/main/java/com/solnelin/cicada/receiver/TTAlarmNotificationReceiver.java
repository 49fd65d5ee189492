/*
 * Handles an alarm broadcast in two steps. First it schedules the next alarm through
 * TTAlarmManagerService. Then it posts a status-bar notification whose tap sends a broadcast to
 * TTNotificationReceiver, carrying course extras copied from the alarm intent. The alarm_type
 * extra chooses repeat or one-shot scheduling and also supplies the PendingIntent request code;
 * without it, the id extra is used for both the request code and the notification id. All fields
 * are reassigned on every onReceive.
 */
package com.solnelin.cicada.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.service.TTAlarmManagerService;
import com.solnelin.cicada.tools.TTAlarmTools;

public class TTAlarmNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "TTAlarmNotificationRece";
    private NotificationManager mNotificationManager = null;
    private TTAlarmTools alarmTools;
    private TTGlobalCache mGlobalCache;
    private PendingIntent contentIntent;
    private int notifyId; //通知id

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cache and tools are rebuilt per broadcast, since a receiver instance is not kept between
        // calls.
        mGlobalCache = TTCacheManager.getGlobalCache();
        alarmTools = new TTAlarmTools(context, mGlobalCache);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //增加下次闹钟时间
        long intervalMillis = intent.getLongExtra("intervalMillis", 0L);
        // A missing intervalMillis defaults to 0, so the next alarm is set for the current time.
        // The original intent is passed along so the rescheduled alarm keeps the same extras.
        if (intent.getStringExtra("alarm_type") != null) {
            TTAlarmManagerService.setRepeatAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
        } else {
            TTAlarmManagerService.setAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
        }
        //创建状态栏Intent
        Intent notificationIntent = new Intent(context, TTNotificationReceiver.class);   //BroadcastReceiver
        Bundle bundle = new Bundle();
        notificationIntent.putExtras(bundle);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 传递过来的参数
        notificationIntent.putExtra("id", intent.getIntExtra("id", 0));
        notificationIntent.putExtra("classname", intent.getStringExtra("classname"));
        notificationIntent.putExtra("classtime", intent.getLongExtra("classtime", -1));
        notificationIntent.putExtra("classavater", intent.getStringExtra("classavater"));
        notificationIntent.putExtra("classpage", intent.getIntExtra("classpage", -1));
        notificationIntent.putExtra("category_name", intent.getStringExtra("category_name"));

        // The request code must differ between alarms. Otherwise, with FLAG_UPDATE_CURRENT, a
        // later alarm would overwrite the extras of an earlier, still-visible notification.
        if (intent.getStringExtra("alarm_type") != null) {
            // alarm_type must be a numeric string: "3" gives request code 3, while a non-numeric
            // value throws NumberFormatException.
            contentIntent = PendingIntent.getBroadcast(context, Integer.parseInt(intent.getStringExtra("alarm_type")), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // The id falls back to -1 here and for the notification id, but to 0 when copied into
            // the extras.
            contentIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", -1), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //创建状态栏对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        //设置状态栏下拉菜单标题
        builder.setContentTitle("知了学习社")
                //设置状态栏下拉菜单内容
                .setContentText(intent.getStringExtra("classname") + "学习时间到啦，快回来学习吧！")
                .setTicker(intent.getStringExtra("classname") + "学习时间到啦，快回来学习吧！")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(16)
                //设置状态栏图标
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging);
        //发出通知
        mNotificationManager.notify(intent.getIntExtra("id", -1), builder.build());
    }
}
