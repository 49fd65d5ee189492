package com.solnelin.cicada.common.cache;

import android.util.Log;

import com.solnelin.cicada.application.TTMyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide key/value cache ("token", "ALARM_MESSAGE", ...). Serializable values are also written
 * to a file under getFilesDir(), and a key missing from memory is read back from its file, so the
 * values survive the death of the process.
 */
public class TTGlobalCache {
    private static final String TAG = "TTGlobalCache";
    private static final String DIR_NAME = "ttglobalcache";
    private final Map<String, Object> cacheMap = new HashMap<>();

    public synchronized Object getCache(String key) {
        if (!cacheMap.containsKey(key)) {
            cacheMap.put(key, readFile(key));
        }
        return cacheMap.get(key);
    }

    /**
     * A value that is not Serializable is kept in memory only.
     */
    public synchronized void putCache(String key, Object value) {
        cacheMap.put(key, value);
        if (value instanceof Serializable) {
            writeFile(key, value);
        } else {
            file(key).delete();
        }
    }

    public synchronized void remove(String key) {
        cacheMap.remove(key);
        file(key).delete();
    }

    private File file(String key) {
        File dir = new File(TTMyApplication.context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    private void writeFile(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + key, e);
        }
    }

    private Object readFile(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(desc.getName(), false, TTGlobalCache.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(desc);
                }
            }
        }) {
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + key, e);
            return null;
        }
    }
}
