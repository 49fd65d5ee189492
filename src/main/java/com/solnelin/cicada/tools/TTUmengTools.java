/*
 * Static wrappers around Umeng MobclickAgent for page sessions, profile sign-in and sign-off, and
 * custom events. The resume and pause wrappers pair page start and end with session resume and
 * pause under one tag. Callers should therefore invoke them from matching lifecycle callbacks with
 * the same tag.
 */
package com.solnelin.cicada.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TTUmengTools {

    public static void umengSessionOnResume(Context context, String tag) {
        // Page start is recorded before the session resumes.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(context);
    }

    public static void umengSessionOnPause(Context context, String tag) {
        // Mirrors umengSessionOnResume in reverse order: the page end is recorded before the
        // session pauses.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(context);
    }

    /**
     * 登录
     */
    public static void umengOnProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    /**
     * 登录
     */
    public static void umengOnProfileSignIn(String otherPlatForm, String userID) {
        MobclickAgent.onProfileSignIn(otherPlatForm, userID);
    }

    /**
     * 没有参数自定义事件
     */
    public static void umengOnEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 带参数自定义事件统计
     */
    public static void umengOnEvent(Context context, String eventId, HashMap map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Writes "__ct__" into the caller's map, so the map stays changed afterwards. The id is sent
     * once, with the value.
     */
    public static void umengOnCustomEvent(Context context, String id, HashMap<String, String> map, int value) {
        map.put("__ct__", String.valueOf(value));
        MobclickAgent.onEventValue(context, id, map, value);
    }

    public static void umengSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
