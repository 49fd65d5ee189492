/*
 * Thin wrappers over android.util.Log: debug output goes through the DEBUG switch, while errors
 * are always logged.
 */
package com.solnelin.cicada.utils;

import android.util.Log;

public class TTLogUtil {
    private static final boolean DEBUG = true;

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
