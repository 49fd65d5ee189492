/*
 * Keeps per-user class alarm settings in the global cache under the "ALARM_MESSAGE" key, as a map
 * from user id to a TTAlarmBean whose inner map goes from course id to TTAlarmMessageBean.
 * saveLocalAlarmCache first asks queryLocalAlarmData which levels of that nesting exist, then
 * inserts or replaces the course entry and posts it to the server through addAlarmToService.
 * isExistAlarmData reads the cached map when a screen is about to open, and when the user has
 * none, queryServiceAlarm fetches the list from the server and caches it. Both routes end in
 * jumpToMain or a plain start of the given intent. stopSingleAlarm and stopAlarm rebuild the
 * broadcast PendingIntents from the cached cycles so AlarmManager can cancel them.
 */
package com.solnelin.cicada.tools;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.model.TTAlarmBean;
import com.solnelin.cicada.model.TTAlarmMessageBean;
import com.solnelin.cicada.service.TTAlarmManagerService;
import com.solnelin.cicada.user.TTCurrentUserManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTAlarmTools {
    /**
     * Bundle key under which jumpToMain puts the course-to-alarm map into the launch intent.
     */
    public static String GETSERVICEALARM_RECEIVER="com.solnelin.cicada.getservicealarm.clock";
    private Context context;
    private Map<Integer, TTAlarmBean> serviceAlarmData;
    private Handler handler;
    private TTGlobalCache mGlobalCache;
    private static final String TAG = "TTAlarmTools";


    /**
     * The cache passed in is where alarm maps are read and written under "ALARM_MESSAGE", and
     * where the request token is read under "token".
     */
    public TTAlarmTools(Context context,TTGlobalCache mGlobalCache) {
        this.context = context;
        this.mGlobalCache=mGlobalCache;
    }

    /**
     * Walks from the cache to the user's TTAlarmBean and then to its course map, and returns that
     * course's alarm. The result is null when the cache or the user entry is absent, or when the
     * course has no alarm.
     */
    public TTAlarmMessageBean getCurrentClassAlarmCache(int uid,int course_id){
        TTAlarmMessageBean alarmMessageBean=null;
        Map<Integer, TTAlarmBean> accountAlarmBeanMap=null;
        if (mGlobalCache.getCache("ALARM_MESSAGE") != null){
            accountAlarmBeanMap = (Map) mGlobalCache.getCache("ALARM_MESSAGE");
        }
        if (accountAlarmBeanMap != null){
            TTAlarmBean singleAccountAlarmBean=null;
            if (accountAlarmBeanMap.get(uid)!=null){
                singleAccountAlarmBean=accountAlarmBeanMap.get(uid);
            }
            if (singleAccountAlarmBean != null) {
                Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=null;
                if (singleAccountAlarmBean.getAlarmMessageBeenList()!=null){
                    singleAlarmMessageList=singleAccountAlarmBean.getAlarmMessageBeenList();
                }
                alarmMessageBean=singleAlarmMessageList.get(course_id);
            }
        }

        return alarmMessageBean;
    }

    /**
     * @param alarmMessageBean  : 
     * @param activity  : 
     */
    public void addAlarmToService(final TTAlarmMessageBean alarmMessageBean,final Activity activity) {
        // Builds the add request from the alarm's course, time, cycle and open flag plus the
        // cached token, and posts it asynchronously. The outcome is handled only in the callbacks
        // below, so the method returns before the server answers.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.service.example/cicadaApi/alarmClock/addAlarmClock");
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("course_id", alarmMessageBean.getCourse_id());
        params.addParameter("time", alarmMessageBean.getTime());
        // The cycle is wrapped in brackets unless it already equals the full-week string, so
        // "1,3,5" is sent as "[1,3,5]".
        String weekStr = alarmMessageBean.getCycle();
        if ("[1,2,3,4,5,6,7]".equals(weekStr)) {
            weekStr = "[1,2,3,4,5,6,7]";
        } else {
            weekStr = "[" + weekStr + "]";
        }
        params.addParameter("cycle", weekStr);
        params.addParameter("open", alarmMessageBean.getOpen());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only status 200 counts as success. The activity is then finished whether or
                    // not the alarm is open, but the success dialog appears only for an open
                    // alarm.
                    if (jsonObject.getInt("status")==200){
                        if (alarmMessageBean.getOpen()){
                            TTTools.dialogToast(context,R.mipmap.positive,"设置成功","设置闹钟提醒成功");
                        }
                        activity.finish();
                    }else {
                        // Any other status keeps the activity open and shows the failure dialog.
                        TTTools.dialogToast(context,R.mipmap.error,"设置失败","设置闹钟提醒失败，请检查网络");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Network errors show the same failure dialog as a non-200 status.
                TTTools.dialogToast(context,R.mipmap.error,"设置失败","设置闹钟提醒失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 功能：判断用户是否有数据，该数据从缓存中读取
     * 1.判断本地有无数据，若有，则跳转至主界面并传入标识，若无：
     * 2.直接与服务器连接获取，若获取到数据，则保存至本地，并跳转至主界面，若未获取到数据
     * 3.则直接跳转至主界面
     */
    public void isExistAlarmData(final Activity context, final Intent intent, int uid) {
        // Falls back to queryServiceAlarm whenever the cache, the user entry or the user's course
        // map is missing. An empty course map is not treated as a miss, so in that case the intent
        // starts without extras and no request is made.
        Map<Integer, TTAlarmBean> accountAlarmBeanMap=null;
        if (mGlobalCache.getCache("ALARM_MESSAGE") != null){
            accountAlarmBeanMap = (Map) mGlobalCache.getCache("ALARM_MESSAGE");
        }
        if (accountAlarmBeanMap != null){
            TTAlarmBean singleAccountAlarmBean=null;
            if (accountAlarmBeanMap.get(uid)!=null){
                singleAccountAlarmBean=accountAlarmBeanMap.get(uid);
            }
            if (singleAccountAlarmBean != null) {
                Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=null;
                if (singleAccountAlarmBean.getAlarmMessageBeenList()!=null){
                    singleAlarmMessageList=accountAlarmBeanMap.get(uid).getAlarmMessageBeenList();
                }
                if (singleAlarmMessageList!=null){
                    if (singleAlarmMessageList.size()!=0){
                        //跳转
                        try {
                            // jumpToMain attaches the map and either starts the intent or, if a
                            // TTMainActivity already exists, only finishes this activity.
                            jumpToMain(context,singleAlarmMessageList,intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        //无闹钟数据，直接启动
                        context.startActivity(intent);
                    }
                }else {
                    //访问网络
                    queryServiceAlarm(context,intent,uid);
                }
            }else {
                //访问网络
                queryServiceAlarm(context,intent,uid);
            }
        }else {
            //访问网络
            queryServiceAlarm(context,intent,uid);
        }
    }

    /**
     * 用途：读取本地某个用户的信息
     * @param uid  :
     * @return Map<Integer,TTAlarmMessageBean>
     */
    public Map<Integer, TTAlarmMessageBean> getCurrentAccountAlarmCacheFromLocal(int uid) {
        // Returns null when no user is logged in, even though the uid is passed in, and also when
        // the cache or the user entry is missing. Otherwise it returns whatever
        // getAlarmMessageBeenList gives for that uid.
        Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=null;
        if ( TTCurrentUserManager.getCurrentUser() != null){
            Map<Integer, TTAlarmBean> accountAlarmBeanMap=null;
            if (mGlobalCache.getCache("ALARM_MESSAGE") != null){
                accountAlarmBeanMap = (Map) mGlobalCache.getCache("ALARM_MESSAGE");
            }

            if (accountAlarmBeanMap != null){
                TTAlarmBean singleAccountAlarmBean=null;
                if (accountAlarmBeanMap.get(uid)!=null){
                    singleAccountAlarmBean=accountAlarmBeanMap.get(uid);
                }
                if (singleAccountAlarmBean != null){
                    if (singleAccountAlarmBean.getAlarmMessageBeenList()!=null){
                        singleAlarmMessageList=accountAlarmBeanMap.get(uid).getAlarmMessageBeenList();
                    }
                }
            }
        }
        return singleAlarmMessageList;
    }



    /**
     * @param uid  :
     * @param alarmMessageBean  :
     * @return Map<Integer,TTAlarmBean>(加了之后的数据)
     */
    public Map<Integer, TTAlarmBean> saveLocalAlarmCache(int uid, TTAlarmMessageBean alarmMessageBean, Activity activity) {
        // The three flags from queryLocalAlarmData pick the branch. Each branch that changes the
        // course map also calls addAlarmToService, which posts asynchronously, so the returned map
        // reflects the local change before the server answers.
        queryReturn data_return = queryLocalAlarmData(uid,alarmMessageBean.getCourse_id());
        Map<Integer, TTAlarmBean> accountAlarmBeanMap=null;
        Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=null;
        //分成三种情况
        if (data_return.getIsLocalDataExist()==true){
            //1、本地有数据的情况
            if (mGlobalCache.getCache("ALARM_MESSAGE") != null){
                // When the cache exists, the stored outer map is reused, so the user entry put at
                // the end lands in the cached map itself.
                accountAlarmBeanMap = (Map) mGlobalCache.getCache("ALARM_MESSAGE");
            }
            if (data_return.getIsUserExist()==true){
                //用户有值的情况

                singleAlarmMessageList=accountAlarmBeanMap.get(uid).getAlarmMessageBeenList();
                // With a stored alarm for this course, the entry is replaced and sent only when
                // the comparison below finds a difference. Otherwise the server gets no request.
                if (data_return.getIsClassDataExist()==true){
                    //班级有值的情况

                    if (singleAlarmMessageList.get(alarmMessageBean.getCourse_id()).getOpen()!=alarmMessageBean.getOpen() ||
                            singleAlarmMessageList.get(alarmMessageBean.getCourse_id()).getTime()!=alarmMessageBean.getTime()||
                            singleAlarmMessageList.get(alarmMessageBean.getCourse_id()).getCycle()!=alarmMessageBean.getCycle()){
                        singleAlarmMessageList.put(alarmMessageBean.getCourse_id(), alarmMessageBean);
                        addAlarmToService(alarmMessageBean, activity);
                    }


                }else {
                    //班级没值的情况
                    singleAlarmMessageList.put(alarmMessageBean.getCourse_id(), alarmMessageBean);
                    addAlarmToService(alarmMessageBean, activity);
                }
            }else {
                //用户没值的情况
                singleAlarmMessageList=new HashMap<>();
                singleAlarmMessageList.put(alarmMessageBean.getCourse_id(), alarmMessageBean);
                addAlarmToService(alarmMessageBean, activity);
            }
        }else {
            //2、本地无数据的情况
            accountAlarmBeanMap=new HashMap<>();
            singleAlarmMessageList=new HashMap<>();
            singleAlarmMessageList.put(alarmMessageBean.getCourse_id(), alarmMessageBean);
            addAlarmToService(alarmMessageBean, activity);
        }
        //3、在进行完逻辑的判断后，还是执行一次（不管时哪里执行都是执行一次）
        TTAlarmBean singleAccountAlarmBean=new TTAlarmBean(uid,singleAlarmMessageList);
        accountAlarmBeanMap.put(uid, singleAccountAlarmBean);
        return accountAlarmBeanMap;
    }

    /**
     * 访问网络获取所有的数据
     */
    public void queryServiceAlarm(final Activity context, final Intent intent, final int uid) {
        // Both maps are created on each call and filled only from the reply. When the reply lists
        // alarms, the cached "ALARM_MESSAGE" value is replaced by a map holding only the uid from
        // the reply.
        final Map<Integer, TTAlarmBean> alarmBeanMap =new HashMap<>();
        final Map<Integer,TTAlarmMessageBean> singleAlarmMessageMap=new HashMap<>();
        RequestParams params = TTUrlConstants.getRequestParams("https://api.service.example/cicadaApi/alarmClock/queryAlarmClock");
        params.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if (jsonObject.getInt("status")==200){
                        Gson gson = new Gson();
                        JSONObject data_jsonObject=jsonObject.getJSONObject("data");
                        // This uid from the reply shadows the parameter, so the cache key and the
                        // lookups below use the server's uid, not the caller's.
                        int uid=data_jsonObject.getInt("uid");
                        JSONArray notify_list=data_jsonObject.getJSONArray("courseNotifi");
                        if (notify_list.length()!=0){
                            for (int i = 0; i < notify_list.length(); i++) {
                                // Each list element is turned back into JSON text and parsed by
                                // Gson. A later element with the same course id overwrites an
                                // earlier one.
                                TTAlarmMessageBean singleAlarmMessageBean = gson.fromJson(String.valueOf(notify_list.get(i)), TTAlarmMessageBean.class);
                                singleAlarmMessageMap.put(singleAlarmMessageBean.getCourse_id(),singleAlarmMessageBean);
                            }
                            TTAlarmBean singleAlarmBean=new TTAlarmBean(uid,singleAlarmMessageMap);
                            alarmBeanMap.put(uid, singleAlarmBean);
                            mGlobalCache.putCache("ALARM_MESSAGE",alarmBeanMap);
                            // At this point alarmBeanMap holds the single entry just put, so
                            // jumpToMain receives that user's course map.
                            if (alarmBeanMap.size()!=0){
                                //跳转
                                try {
                                    jumpToMain(context,alarmBeanMap.get(uid).getAlarmMessageBeenList(),intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                //无闹钟数据，直接启动
                                context.startActivity(intent);
                            }
                        }else {
                            // With an empty list nothing was put, so the map is empty: the intent
                            // starts without extras and the cache keeps its old value.
                            if (alarmBeanMap.size()!=0){
                                //跳转
                                try {
                                    jumpToMain(context,alarmBeanMap.get(uid).getAlarmMessageBeenList(),intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                //无闹钟数据，直接启动
                                context.startActivity(intent);
                            }
                        }
                    }else {
                        // A non-200 status, a network error or an unreadable reply still opens
                        // the target screen, without alarm extras.
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                context.startActivity(intent);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 功能：跳转至Main界面
     *
     * @param context
     */
    private void jumpToMain(Activity context,Map<Integer,TTAlarmMessageBean> singleAlarmMessageMap,Intent intent){
        Bundle bundle=new Bundle();
        // putSerializable needs a Serializable value. The cast succeeds for the HashMap built in
        // queryServiceAlarm, but fails at runtime for any map type that is not Serializable.
        bundle.putSerializable(GETSERVICEALARM_RECEIVER, (Serializable) singleAlarmMessageMap);
        intent.putExtras(bundle);
        // When TTActivityManager reports an existing TTMainActivity, the intent and its extras are
        // not started; only the calling activity is finished.
        if (TTActivityManager.getInstance().hasActivityInstance(TTMainActivity.class)){
            context.finish();
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * 根据课程id关闭某一个闹钟
     * @param context  :
     * @param courseId  :
     */
    public void stopSingleAlarm(Context context,int courseId) {
        // Nothing is cancelled unless a user is logged in and that user has a cached course map.
        // An unknown course returns early below.
        if ( TTCurrentUserManager.getCurrentUser() != null && getCurrentAccountAlarmCacheFromLocal((int) TTCurrentUserManager.getCurrentUser().getUid()) != null){
            Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=getCurrentAccountAlarmCacheFromLocal((int) TTCurrentUserManager.getCurrentUser().getUid());
            TTAlarmMessageBean singleAlarmMessageBean=singleAlarmMessageList.get(courseId);
            if (singleAlarmMessageBean == null) {
                return;
            }
            String[] weeks;
            String weekStr = singleAlarmMessageBean.getCycle();
            // A full-week alarm is a single PendingIntent with request code courseId + 1000. Any
            // other cycle has one PendingIntent per listed day, with the code that
            // TTAlarmManagerService.weeklyRequestCode gives. These codes and the action must match
            // the ones used when scheduling, or cancel matches nothing. For example, course 12 with
            // "[1,3,5]" gives codes -85, -86 and -87, and every day gives 1012.
            if (weekStr != null && "[1,2,3,4,5,6,7]".equals(weekStr)) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("com.solnelin.cicada.alarm.clock");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, courseId + 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(pendingIntent);
            } else {
                // A bracketed cycle such as "[1,3,5]" loses its first and last characters before
                // splitting, while an unbracketed "1,3,5" is split as it is. Only the number of
                // days matters after that, because the loop index i, not the day value, is passed
                // to weeklyRequestCode.
                if (weekStr.contains("[")) {
                    weeks = weekStr.substring(1, weekStr.length() - 1).split(",");
                } else {
                    weeks = weekStr.split(",");
                }
                for (int i = 0; i < weeks.length; i++) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent("com.solnelin.cicada.alarm.clock");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TTAlarmManagerService.weeklyRequestCode(courseId, i), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }

    /**
     * 根据人员id关闭所有闹钟
     * @param context  :
     */
    public void stopAlarm(Context context) {
        // Cancels each cached course alarm of the logged-in user, using the same request codes as
        // stopSingleAlarm, and then stops TTAlarmManagerService. With no logged-in user it does
        // nothing; with no cached map it only stops the service.
        if ( TTCurrentUserManager.getCurrentUser() != null){
            if (getCurrentAccountAlarmCacheFromLocal((int) TTCurrentUserManager.getCurrentUser().getUid()) != null){
                Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=getCurrentAccountAlarmCacheFromLocal((int) TTCurrentUserManager.getCurrentUser().getUid());
                for (Map.Entry<Integer, TTAlarmMessageBean> entry : singleAlarmMessageList.entrySet()) {
                    String[] weeks;
                    String weekStr = singleAlarmMessageList.get(entry.getKey()).getCycle();
                    if (weekStr != null && "[1,2,3,4,5,6,7]".equals(weekStr)) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent("com.solnelin.cicada.alarm.clock");
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, entry.getKey() + 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager.cancel(pendingIntent);
                    } else {
                        if (weekStr.contains("[")) {
                            weeks = weekStr.substring(1, weekStr.length() - 1).split(",");
                        } else {
                            weeks = weekStr.split(",");
                        }
                        // As in stopSingleAlarm, one cancel is issued per listed day, with the
                        // index standing in for the day.
                        for (int i = 0; i < weeks.length; i++) {
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent("com.solnelin.cicada.alarm.clock");
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TTAlarmManagerService.weeklyRequestCode(entry.getKey(), i), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            alarmManager.cancel(pendingIntent);
                        }
                    }
                }
            }
            /* 关闭服务 */
            TTAlarmManagerService alarmManagerService=new TTAlarmManagerService();
            alarmManagerService.onDestroy();
            alarmManagerService.stopSelf();
            context.stopService(new Intent(context, TTAlarmManagerService.class));
        }
    }

    /**
     * 用途：查询班级闹钟信息
     * @param uid  :
     * @param classId  : 
     * @return ret (一个类，其中包含是否有用户数据，是否有该班级的数据，以及本地是否有数据)
     */
    public queryReturn queryLocalAlarmData(int uid,int classId){
        // The three flags nest: isUserExist implies isLocalDataExist, and isClassDataExist implies
        // isUserExist, so callers can test them in that order. A course key mapped to null counts
        // as absent.
        boolean isUserExist=false;
        boolean isClassDataExist=false;
        boolean isLocalDataExist=false;
        TTAlarmBean singleAccountAlarmBean;
        Map<Integer,TTAlarmMessageBean> singleAlarmMessageList=new HashMap<>();
        Map<Integer, TTAlarmBean> accountAlarmBeanMap=new HashMap<>();
        if (mGlobalCache.getCache("ALARM_MESSAGE")!= null){
            if (mGlobalCache.getCache("ALARM_MESSAGE") != null){
                accountAlarmBeanMap = (Map) mGlobalCache.getCache("ALARM_MESSAGE");
            }
            isLocalDataExist=true;
            singleAccountAlarmBean=null;
            if (accountAlarmBeanMap.get(uid)!=null){
                singleAccountAlarmBean=accountAlarmBeanMap.get(uid);
            }
            if (singleAccountAlarmBean!=null){
                isUserExist=true;
                singleAlarmMessageList=singleAccountAlarmBean.getAlarmMessageBeenList();
                if (singleAlarmMessageList.get(classId)!=null){
                    isClassDataExist=true;
                }
            }
        }
        queryReturn ret=new queryReturn(isUserExist,isClassDataExist,isLocalDataExist);
        return ret;
    }

    /**
     * 查询后返回
     */
    public class queryReturn{
        /**
         * Plain holder for the three flags. It is a non-static inner class, so each instance is
         * tied to a TTAlarmTools object.
         */
        private boolean isUserExist;
        private boolean isClassDataExist;
        private boolean isLocalDataExist;

        public queryReturn() {
        }

        public queryReturn(boolean isUserExist, boolean isClassDataExist, boolean isLocalDataExist) {
            this.isUserExist = isUserExist;
            this.isClassDataExist = isClassDataExist;
            this.isLocalDataExist = isLocalDataExist;
        }

        public boolean getIsUserExist() {
            return isUserExist;
        }

        public void setUserExist(boolean userExist) {
            isUserExist = userExist;
        }

        public boolean getIsClassDataExist() {
            return isClassDataExist;
        }

        public void setClassDataExist(boolean classDataExist) {
            isClassDataExist = classDataExist;
        }

        public boolean getIsLocalDataExist() {
            return isLocalDataExist;
        }

        public void setLocalDataExist(boolean localDataExist) {
            isLocalDataExist = localDataExist;
        }
    }
}
