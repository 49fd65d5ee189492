package com.solnelin.cicada.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Base for the plain activities: the same set-up as TTBaseFragmentActivity, with a getUserInfo
 * that takes the caller's context.
 */
public abstract class TTBaseActivity extends TTBaseFragmentActivity {

    /**
     * Refreshes the current user from the server (token from the global cache).
     */
    public static void getUserInfo(final Context ctx) {
        final TTGlobalCache cache = TTCacheManager.getGlobalCache();
        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/personalcenter/getuserinfo");
        requestParams.addParameter("token", cache.getCache("token"));
        x.http().post(requestParams, new TTPostCommonCallback(ctx) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        TTCurrentUserManager.clearCurrentUser();
                        String user = jsonObject.getJSONObject("data").getString("userinfo");
                        TTCurrentUserManager.setCurrentUser(JSON.parseObject(user, TTUserInfo.class));
                    } else {
                        TTUrlConstants.netWorkStatus(status, ctx, cache,
                                alarmTools != null ? alarmTools : new TTAlarmTools(TTMyApplication.context, cache));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
