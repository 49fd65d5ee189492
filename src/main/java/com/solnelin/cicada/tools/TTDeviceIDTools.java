/*
 * Generates the id once, on the first getDeviceUuid call, and afterwards only reads it back from
 * the private preferences file.
 */
package com.solnelin.cicada.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable per-install device id: derived from ANDROID_ID when that is usable, else random, and
 * kept in preferences so it never changes.
 */
public class TTDeviceIDTools {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final Context context;

    public TTDeviceIDTools(Context context) {
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized on this instance, so two threads using the same object cannot both generate and
     * save different ids.
     */
    public synchronized String getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 9774d56d682e549c is the ANDROID_ID many devices share.
            if (androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId)) {
                // A name-based UUID: the same ANDROID_ID always maps to the same id string.
                id = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
            } else {
                id = UUID.randomUUID().toString();
            }
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next call already reads this id.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        return id;
    }
}
