// Stand-in for coolerfall's Daemon: no watchdog process here, so run() does nothing.
package com.coolerfall.daemon;

import android.content.Context;

public class Daemon {
    public static void run(Context context, Class<?> daemonServiceClazz, int interval) {
    }
}
