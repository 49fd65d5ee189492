/*
 * Whitespace-only text counts as empty because it is trimmed before the length is tested.
 */
package com.solnelin.cicada.utils;

public class TTMeStrUtil {

    /**
     * True for null or blank text.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
