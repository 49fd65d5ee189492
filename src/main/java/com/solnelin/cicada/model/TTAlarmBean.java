/*
 * Pairs a user id with that user's reminder map keyed by course, in a form that Java serialization
 * can write.
 */
package com.solnelin.cicada.model;

import java.io.Serializable;
import java.util.Map;

/**
 * All reminders of one user, course_id -> reminder. Kept in the global cache under
 * "ALARM_MESSAGE" as uid -> TTAlarmBean, so it is Serializable.
 */
public class TTAlarmBean implements Serializable {
    /**
     * A fixed serialVersionUID lets instances serialized earlier still be read after compatible
     * changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private int uid;
    private Map<Integer, TTAlarmMessageBean> alarmMessageBeenList;

    /**
     * The map is stored as given, not copied, and stays null if the caller passes null.
     */
    public TTAlarmBean(int uid, Map<Integer, TTAlarmMessageBean> alarmMessageBeenList) {
        this.uid = uid;
        this.alarmMessageBeenList = alarmMessageBeenList;
    }

    /**
     * The live map: callers put and remove entries on it.
     */
    public Map<Integer, TTAlarmMessageBean> getAlarmMessageBeenList() {
        return alarmMessageBeenList;
    }
}
