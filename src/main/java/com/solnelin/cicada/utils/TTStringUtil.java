/*
 * Input checks for the login forms; the patterns are compiled once, matches() requires the whole
 * string to fit, and null is rejected before matching.
 */
package com.solnelin.cicada.utils;

import java.util.regex.Pattern;

public class TTStringUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A 5- or 23-character password fails, as does one containing a space or a hyphen.
     */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9_]{6,22}$");

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 6-22 letters, digits or underscores.
     */
    public static boolean checkPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
