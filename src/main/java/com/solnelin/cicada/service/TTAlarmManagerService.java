/*
 * Schedules the signed-in user's stored course alarms as one-shot RTC_WAKEUP broadcasts with
 * ALARM_ACTION. onStartCommand reads the user's alarm map through TTAlarmTools and, for each open
 * entry, calls setAlarm for a seven-day cycle or setAlarmRepeat once per listed weekday. Both
 * build the intent and leave the timing to calMethod. The static setAlarmTime, setRepeatAlarmTime
 * and cancelAlarm act on the same request codes: id + 1000 for daily alarms, weeklyRequestCode for
 * weekly ones. The nested services and setForeground hold the service in the foreground and reach
 * it through the static instance, which onCreate sets.
 */
package com.solnelin.cicada.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.coolerfall.daemon.Daemon;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.model.TTAlarmMessageBean;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.user.TTCurrentUserManager;

import java.util.Calendar;
import java.util.Map;

public class TTAlarmManagerService extends Service {
    private static final String TAG = "TTAlarmManagerService";
    /**
     * Set in onCreate and read by InnerService, so it is null until this service has been created
     * once.
     */
    public static TTAlarmManagerService instance = null;
    private static final int GRAY_SERVICE_ID = 0;
    public static final int JOB_ID = 1;

    public static final String ALARM_ACTION = "com.solnelin.cicada.alarm.clock";
    public static final String ALARM_ACTION_REPEAT = "com.solnelin.cicada.alarmrepeat.clock";

    /**
     * Assigned in onCreate, which Android runs before onStartCommand, so onStartCommand can use it
     * without a null check.
     */
    private TTGlobalCache mGlobalCache;
    private TTAlarmTools alarmTools;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is scheduled unless the "ALARM_MESSAGE" cache entry exists and a user is signed
        // in; the user's uid is narrowed to int to pick the account's alarm map.
        if (mGlobalCache.getCache("ALARM_MESSAGE") != null && TTCurrentUserManager.getCurrentUser() != null) {
            Map<Integer, TTAlarmMessageBean> alarmMessageBeanMap = alarmTools
                    .getCurrentAccountAlarmCacheFromLocal((int) TTCurrentUserManager.getCurrentUser().getUid());

            if (alarmMessageBeanMap != null) {
                for (Map.Entry<Integer, TTAlarmMessageBean> entry : alarmMessageBeanMap.entrySet()) {
                    String time = entry.getValue().getTime();
                    int id = entry.getValue().getCourse_id();
                    String weekStr = entry.getValue().getCycle();
                    String categoryName = entry.getValue().getCategory_name();

                    String className = entry.getValue().getCourse_name();
                    long classTime = entry.getValue().getLongTime();
                    String classAvater = entry.getValue().getCourse_icon();
                    int classPage = entry.getValue().getSection_amount();

                    int week;

                    // Only the exact string "[1,2,3,4,5,6,7]" counts as daily and is scheduled
                    // with week 0; the same days in another order or with spaces go down the
                    // weekly branch as seven alarms.
                    if (weekStr != null && "[1,2,3,4,5,6,7]".equals(weekStr)) {
                        week = 0;
                        if (entry.getValue().getOpen()) {
                            setAlarm(this, time, id, week, className, classTime, classAvater, classPage, categoryName);
                        }
                    } else if (weekStr != null) {
                        String[] weeks;
                        // A bracketed cycle such as "[1,3,5]" loses its first and last characters,
                        // giving "1,3,5"; a bare "1,3,5" is split as it is.
                        if (weekStr.contains("[")) {
                            String subWeekStr = weekStr.substring(1, weekStr.length() - 1);
                            weeks = subWeekStr.split(",");
                        } else {
                            weeks = weekStr.split(",");
                        }
                        // Each item must be a bare integer from 1 (Monday) to 7 (Sunday), the
                        // numbering calMethod expects; a space or an empty item, as from "[]",
                        // makes parseInt throw.
                        for (int j = 0; j < weeks.length; j++) {
                            week = Integer.parseInt(weeks[j]);
                            if (entry.getValue().getOpen()) {
                                // Each weekday of a course gets its own request code.
                                setAlarmRepeat(this, time, id, weeklyRequestCode(id, j), week, className, classTime, classAvater, classPage, categoryName);
                            }
                        }
                    }
                }
            }
        }

        // START_STICKY asks the system to restart the service after it is killed, which runs this
        // method again and reschedules every alarm from the cache.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Passes this service class and 60 to Daemon.run before the fields are set.
        Daemon.run(this, TTAlarmManagerService.class, 60);

        instance = this;
        mGlobalCache = TTCacheManager.getGlobalCache();
        alarmTools = new TTAlarmTools(this, mGlobalCache);
    }

    /**
     * Reschedules a daily alarm from an intent that setAlarm built; the intent must still hold its
     * "id" extra, or the code falls back to 0 + 1000.
     */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The daily alarm's code, "id" + 1000 as in setAlarm, so that stopAlarm still cancels it.
        // FLAG_CANCEL_CURRENT replaces any earlier alarm with the same code and action.
        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0) + 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Below KITKAT nothing is scheduled here; a window length of 0 makes the alarm fire at the
        // exact time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, timeInMillis, 0, sender);
        }
    }

    public static void setRepeatAlarmTime(Context context, long timeInMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code is the weekly code that setAlarmRepeat stored as the "alarm_type"
        // string, so rescheduling replaces the same weekly alarm; without that extra, parseInt
        // throws.
        PendingIntent sender = PendingIntent.getBroadcast(context, Integer.parseInt(intent.getStringExtra("alarm_type")), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, timeInMillis, 0, sender);
        }
    }

    /**
     * Request code of a course's weekly alarm for the index-th listed day. The codes are negative,
     * seven per course, so they meet neither another course's codes nor the daily id + 1000. For
     * example, course 40 with cycle "[1,3,5]" uses -281, -282 and -283.
     */
    public static int weeklyRequestCode(int courseId, int index) {
        return -(courseId * 7 + index + 1);
    }

    /**
     * Builds an intent with only the action, since a pending intent is matched by action and
     * request code, not extras; pass id + 1000 for a daily alarm or a weeklyRequestCode value for
     * a weekly one.
     */
    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(action);
        final PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setAlarm(Context context, String time, int id, int week, String className, long classTime,
                         String classAvater, int classPage, String categoryName) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // time must be "HH:mm"; "07:30" sets today's date at 07:30:00, and a string without a
        // colon fails at times[1].
        String[] times = time.split(":");

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                Integer.valueOf(times[0]), Integer.valueOf(times[1]), 0);

        // 86,400,000 ms is only sent as an extra; the alarm set by calMethod fires once and is not
        // repeated by AlarmManager.
        long intervalMillis = 24 * 60 * 60 * 1000;

        Intent intent = new Intent(ALARM_ACTION);

        intent.putExtra("intervalMillis", intervalMillis);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("classname", className);
        intent.putExtra("classtime", classTime);
        intent.putExtra("classavater", classAvater);
        intent.putExtra("classpage", classPage);
        intent.putExtra("category_name", categoryName);

        // Offsets the request code by 1000 so the daily alarm does not share a code with the
        // weekly alarms, whose codes are negative. Cancelling it needs ALARM_ACTION and id +
        // 1000.
        PendingIntent sender = PendingIntent.getBroadcast(context, id + 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        calMethod(am, week, calendar, sender);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setAlarmRepeat(Context context, String time, int id, int alarmId, int week, String className,
                               long classTime, String classAvater, int classPage, String categoryName) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        String[] times = time.split(":");

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                Integer.valueOf(times[0]), Integer.valueOf(times[1]), 0);

        // 604,800,000 ms, one week, still fits in an int, so the int product does not overflow
        // before it is widened to long.
        long intervalMillis = 7 * 24 * 60 * 60 * 1000;

        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("intervalMillis", intervalMillis);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("classname", className);
        intent.putExtra("classtime", classTime);
        intent.putExtra("classavater", classAvater);
        intent.putExtra("classpage", classPage);
        intent.putExtra("category_name", categoryName);
        // Stored as a string so that setRepeatAlarmTime can recover the request code when the
        // alarm is set again.
        intent.putExtra("alarm_type", "" + alarmId);

        // FLAG_UPDATE_CURRENT keeps an existing pending intent with this code and action and swaps
        // in the new extras, where setAlarm cancels and recreates it.
        PendingIntent sender = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        calMethod(am, week, calendar, sender);

    }

    @Override
    public void onDestroy() {
        // Calls stopSelf before super.onDestroy while the service is already being torn down.
        Log.e(TAG, "onDestroy");
        stopSelf();
        super.onDestroy();
    }

    /**
     * Both API branches put alarmService in the foreground with id 1; from JELLY_BEAN_MR2 the
     * helper service also takes id 1 and then stops itself. InnerService calls this with instance,
     * so TTAlarmManagerService must already exist.
     */
    public void setForeground(Service alarmService, Service innerService) {
        if (alarmService != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                alarmService.startForeground(1, new Notification());
            } else {
                alarmService.startForeground(1, new Notification());
                if (innerService != null) {
                    innerService.startForeground(1, new Notification());
                    innerService.stopSelf();
                }
            }
        }
    }

    /**
     * Below JELLY_BEAN_MR2 it only enters the foreground; otherwise it starts both nested services
     * and calls startForeground after each start, then sends a start request to this service
     * itself.
     */
    private void grayGuard(int id, String className, long classTime, String classAvater, int classPage, String categoryName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent daemonInnerIntent = new Intent(this, DaemonInnerService.class);
            startService(daemonInnerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());

            Intent innerIntent = new Intent(this, InnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }


        Intent intent = new Intent(this, TTAlarmManagerService.class);
        startService(intent);
    }

    /**
     * 设置闹钟日历
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static void calMethod(AlarmManager am, int weekflag, Calendar dateTime, PendingIntent sender) {
        // Turns a weekday flag and a time of day into the next trigger time: 0 means daily, 1 to 7
        // mean Monday to Sunday.
        long time;
        Calendar calendar = Calendar.getInstance();

        // Example: on Wednesday (week 3) with weekflag 1, gapNum is 2, so targetDay is today minus
        // 2; being in the past it gains 7, giving next Monday, five days ahead. With weekflag 5,
        // gapNum is -2 and Friday is two days ahead.
        if (weekflag != 0) {
            int nowWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

            // Convert Calendar's Sunday-first day numbering to Monday = 1 ... Sunday = 7
            int week;
            if (nowWeekDay == Calendar.SUNDAY) {
                week = 7;
            } else {
                week = nowWeekDay - 1;
            }

            int gapNum = week - weekflag;
            int targetDay = calendar.get(Calendar.DAY_OF_MONTH) - gapNum;

            // On the same weekday, a time already passed today moves to next week; a time still
            // ahead fires today.
            if (targetDay == calendar.get(Calendar.DAY_OF_MONTH) && dateTime.getTimeInMillis() < System.currentTimeMillis()) {
                targetDay = targetDay + 7;
            } else if (targetDay < calendar.get(Calendar.DAY_OF_MONTH)) {
                targetDay = targetDay + 7;
            }

            // Calendar is lenient by default, so a targetDay past the month's end rolls into the
            // next month, e.g. day 33 of a 31-day month becomes the 2nd.
            calendar.set(dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), targetDay,
                    dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE),
                    dateTime.get(Calendar.SECOND));

            time = calendar.getTimeInMillis();
        } else {
            // A daily time already passed today, or equal to now, moves to the same time tomorrow.
            if (dateTime.getTimeInMillis() > System.currentTimeMillis()) {
                time = dateTime.getTimeInMillis();
            } else {
                time = dateTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
            }
        }

        // A zero window on KITKAT and later gives an exact one-shot alarm; the next occurrence is
        // set only when one of the reschedule helpers is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, time, 0, sender);
        } else {
            if (weekflag == 0) {
                am.set(AlarmManager.RTC_WAKEUP, time, sender);
            } else {
                am.setRepeating(AlarmManager.RTC_WAKEUP, time, 0, sender);
            }
        }

    }


    /**
     * Enters the foreground with GRAY_SERVICE_ID and stops itself on each start; onBind throws, so
     * binding to it fails.
     */
    public static class DaemonInnerService extends Service {
        @Override
        public void onCreate() {
            Log.e(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.e(TAG, "InnerService -> onStartCommand");
            startForeground(GRAY_SERVICE_ID, new Notification());

            stopSelf();

            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.e(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }

    /**
     * Each start passes itself to setForeground on the static instance, which throws
     * NullPointerException if TTAlarmManagerService has not been created.
     */
    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            instance.setForeground(instance, this);

            return super.onStartCommand(intent, flags, startId);
        }
    }
}
