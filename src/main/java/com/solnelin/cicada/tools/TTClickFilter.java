/*
 * Debounces taps app-wide: every caller shares the one static time, so an accepted tap anywhere
 * blocks the next 800 ms everywhere.
 */
package com.solnelin.cicada.tools;

public class TTClickFilter {

    private static final long INTERVAL = 800;
    private static long lastClickTime;

    /**
     * True when called again within 800 ms of the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call is always accepted, and because of Math.abs a clock set back by less than
        // 800 ms also counts as a fast click.
        if (lastClickTime != 0 && Math.abs(now - lastClickTime) < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
