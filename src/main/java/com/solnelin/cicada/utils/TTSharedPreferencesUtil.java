/*
 * Reads and writes single values in one private preferences file and picks the typed call from the
 * Java type of the value or default passed in. Writes use apply, so they show up in memory at once
 * and reach the disk asynchronously.
 */
package com.solnelin.cicada.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnelin.cicada.application.TTMyApplication;

/**
 * App settings ("LOGIN_TYPE", "ISFIRSTIN", "isAutoLogin", ...); the stored type follows the value
 * (or the default) passed in.
 */
public class TTSharedPreferencesUtil {
    private static final String FILE_NAME = "cicada_share_data";

    public TTSharedPreferencesUtil() {
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only Integer and Boolean are stored; for any other type an empty edit is still applied.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = prefs();
        // Any default that is not an Integer is read as a Boolean, so reading an int key needs an
        // Integer default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getBoolean(key, (Boolean) defaultObject);
    }

    private static SharedPreferences prefs() {
        return TTMyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
