package com.solnelin.cicada.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities of both base classes, from onCreate to onDestroy.
 */
public class TTActivityManager {

    private static TTActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private TTActivityManager() {
    }

    public static synchronized TTActivityManager getInstance() {
        if (instance == null) {
            instance = new TTActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live instance of cls (an activity may have started itself several times).
     */
    public void closeActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void popAllActivity() {
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public boolean hasActivityInstance(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
