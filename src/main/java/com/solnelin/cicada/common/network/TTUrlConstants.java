package com.solnelin.cicada.common.network;

import android.content.Context;
import android.content.Intent;

import com.solnelin.cicada.R;
import com.solnelin.cicada.common.cache.TTGlobalCache;
import com.solnelin.cicada.mainView.loginView.TTLoginorSignupActivity;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTMyToast;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;

import org.xutils.http.RequestParams;

import java.util.regex.Matcher;

public class TTUrlConstants {

    /**
     * Scheme and host that replace those of the code's ".example" URLs (path and query are kept).
     * Set the system property cicada.server to use another backend.
     */
    public static String SERVER_BASE = System.getProperty("cicada.server", "http://localhost:8866");

    /** Preference key: time (ms) of the last hot-course fetch. */
    public static final String CACHETIME = "CACHETIME";
    /** TTGlobalCache key of the cached discover-page data. */
    public static final String CACHEDATA = "CACHEDATA";

    private static final int TIMEOUT = 15 * 1000;

    /**
     * Callers add every parameter themselves, the token included.
     */
    public static RequestParams getRequestParams(String url) {
        RequestParams params = new RequestParams(toServer(url));
        params.setCharset("UTF-8");
        params.setConnectTimeout(TIMEOUT);
        params.setReadTimeout(TIMEOUT);
        return params;
    }

    private static String toServer(String url) {
        String base = SERVER_BASE.endsWith("/") ? SERVER_BASE.substring(0, SERVER_BASE.length() - 1) : SERVER_BASE;
        return url.replaceFirst("^https?://[^/?#]+\\.example(?=[/?#]|$)", Matcher.quoteReplacement(base));
    }

    /**
     * Shared handler for a status the caller did not handle: 203 (token expired) logs out,
     * anything else shows a failure toast.
     */
    public static void netWorkStatus(int status, Context ctx, TTGlobalCache cache, TTAlarmTools at) {
        if (status == 203) {
            tokenInvalid(ctx, cache, at);
        } else {
            TTMyToast.showToast(ctx, R.mipmap.error, "网络异常", "你好像与知了学习社失去了连接...");
        }
    }

    /**
     * The token is no longer valid: drop reminders, user and token, and go back to the login
     * chooser, which closes every other screen.
     */
    public static void tokenInvalid(Context ctx, TTGlobalCache cache, TTAlarmTools at) {
        at.stopAlarm(ctx);
        cache.remove("ALARM_MESSAGE");
        TTCurrentUserManager.clearCurrentUserAndToken();
        TTUmengTools.umengSignOff();
        TTMyToast.showToast(ctx, R.mipmap.error, "用户信息错误", "用户信息过时，请重新登录");
        Intent intent = new Intent(ctx, TTLoginorSignupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
