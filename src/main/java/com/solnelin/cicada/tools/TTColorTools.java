/*
 * Converts opacity fractions into two-digit hex alpha prefixes, either printing a table for 100%
 * down to 0% or building an ARGB color int.
 */
package com.solnelin.cicada.tools;

import android.graphics.Color;

/**
 * 功能：提供一些通用颜色相关的处理
 */
public class TTColorTools {
    public static void rgba() {
        System.out.println("透明度 | 十六进制");
        System.out.println("---- | ----");
        for (double i = 1; i >= 0; i = i - (double) 1 / 100) {
            // i is rounded to two decimals on each pass so the repeated 0.01 steps don't drift.
            // For example, 0.5 gives round(127.5) = 128, printed as "80".
            i = (double) Math.round(i * 100) / 100;
            int alpha = (int) Math.round(255 * i);
            String alphaHex = Integer.toHexString(alpha).toUpperCase();
            if (alphaHex.length()==1){
                alphaHex="0"+alphaHex;
            }
            System.out.println(String.format("%d%% | %s", Math.round(i * 100), alphaHex));
        }
    }

    public static int transColor(String color,double percent){
        // color must be the six RGB hex digits without "#". For example, percent 0.2 gives 51,
        // which is "33", so "FF0000" becomes "#33FF0000". A percent outside 0 to 1 yields a hex
        // alpha of the wrong length, and parseColor then throws.
        int alpha = (int) Math.round(255 * percent);
        String alphaHex = Integer.toHexString(alpha).toUpperCase();
        if (alphaHex.length()==1){
            alphaHex="0"+alphaHex;
        }
        return Color.parseColor("#"+alphaHex+color);
    }


    public static void main(String[] args) {
        rgba();
    }
}
