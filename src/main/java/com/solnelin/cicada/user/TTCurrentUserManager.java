/*
 * Every method is static and synchronized on the class lock, so reads and writes of the user are
 * serialized across threads, and nested calls re-enter the same lock. TTMyApplication.context must
 * be set before the first call, because every preference access goes through it.
 */
package com.solnelin.cicada.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.common.cache.TTCacheManager;

/**
 * Holds the signed-in user. The user is kept as fastjson text in SharedPreferences and the token
 * in the global cache under "token", so both survive a restart of the process.
 */
public class TTCurrentUserManager {
    private static final String PREFS_NAME = "cicada_current_user";
    private static final String KEY_USER = "current_user";
    private static TTUserInfo currentUser;

    /**
     * Null when nobody is signed in. After a restart the saved user is read back on first use.
     */
    public static synchronized TTUserInfo getCurrentUser() {
        // When nothing is saved, currentUser stays null and the preferences are read again on
        // every call.
        if (currentUser == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                currentUser = JSON.parseObject(json, TTUserInfo.class);
            }
        }
        return currentUser;
    }

    /**
     * At sign-in: keeps the user and its token.
     */
    public static synchronized void setCurrentUser(TTUserInfo userInfo, String token) {
        setCurrentUser(userInfo);
        TTCacheManager.getGlobalCache().putCache("token", token);
    }

    /**
     * After a refresh of the user's data: the token stays.
     */
    public static synchronized void setCurrentUser(TTUserInfo userInfo) {
        currentUser = userInfo;
        // A null user removes the saved entry, so a restart does not bring the old user back.
        if (userInfo == null) {
            // commit writes synchronously, so the saved state matches memory by the time the call
            // returns.
            prefs().edit().remove(KEY_USER).commit();
        } else {
            prefs().edit().putString(KEY_USER, JSON.toJSONString(userInfo)).commit();
        }
    }

    /**
     * Clears only the user; the token stays in the global cache until clearCurrentUserAndToken is
     * called.
     */
    public static synchronized void clearCurrentUser() {
        setCurrentUser(null);
    }

    /**
     * Sign-out: forgets the user and the token.
     */
    public static synchronized void clearCurrentUserAndToken() {
        clearCurrentUser();
        TTCacheManager.getGlobalCache().remove("token");
    }

    private static SharedPreferences prefs() {
        return TTMyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
