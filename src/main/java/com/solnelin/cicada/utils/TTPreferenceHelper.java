/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each getter returns the
 * caller's default when the key is absent. Each setter puts its value and then commits. The
 * constructor opens the file and creates the single editor that every setter reuses.
 */
package com.solnelin.cicada.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在SharedPreferences中存取数据
 */
public class TTPreferenceHelper {
    private SharedPreferences mPreference;
    private SharedPreferences.Editor mPreferenceEditor;

    /**
     * 构造方法
     *
     * @param - 上下文对象context
     */
    @SuppressLint({"CommitPrefEdits", "WorldWriteableFiles"})
    public TTPreferenceHelper(Context context) {
        // 声明本地数据
        mPreference = context.getSharedPreferences("com.CHA.myhotel", Context.MODE_PRIVATE);
        // One editor serves all setters; because each setter commits right after its put, no
        // change waits for a later call.
        mPreferenceEditor = mPreference.edit();
    }

    // 数据读取
    public int getPreferenceInt(String key, int defaultValue) {
        // Reading a key stored under a different type throws ClassCastException instead of
        // returning the default.
        return mPreference.getInt(key, defaultValue);
    }

    // 本地获取long类型
    public long getPreferenceLong(String key, long defaultValue) {
        return mPreference.getLong(key, defaultValue);
    }

    public boolean getPreferenceBoolean(String key, boolean defaultValue) {
        return mPreference.getBoolean(key, defaultValue);
    }

    public String getPreferenceString(String key, String defaultValue) {
        return mPreference.getString(key, defaultValue);
    }

    // 数据写入
    public void setPreferenceInt(String key, int value) {
        mPreferenceEditor.putInt(key, value);
        // commit writes synchronously before returning; its boolean success result is discarded
        // here and in the other setters.
        mPreferenceEditor.commit();
    }

    public void setPreferenceBoolean(String key, boolean value) {
        mPreferenceEditor.putBoolean(key, value);
        mPreferenceEditor.commit();
    }

    public void setPreferenceString(String key, String value) {
        mPreferenceEditor.putString(key, value);
        mPreferenceEditor.commit();
    }

    public void setPreferenceLong(String key, long value) {
        mPreferenceEditor.putLong(key, value);
        mPreferenceEditor.commit();
    }
}
