/*
 * Reads the default display's size in pixels through WindowManager; each call fills a fresh
 * DisplayMetrics, so the result follows the current orientation.
 */
package com.solnelin.cicada.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TTScreenUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the size usable by the app, which can leave out system bars.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }
}
