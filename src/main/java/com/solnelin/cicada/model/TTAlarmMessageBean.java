/*
 * Holds one course's reminder settings together with display data about the course. It has getters
 * for most fields and no setters, so values come only from the constructor or from Gson writing
 * the fields by reflection.
 */
package com.solnelin.cicada.model;

import java.io.Serializable;

/**
 * The reminder of one course. Gson fills it from queryAlarmClock's courseNotifi items (field names
 * are the JSON keys); it is Serializable because the global cache persists it.
 */
public class TTAlarmMessageBean implements Serializable {
    /**
     * Fixed so that cached instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private String time;            //提醒时间 "HH:mm"
    private int course_id;
    private String cycle;           //重复周期 "[1,2,3,4,5,6,7]" 或 "1,3,5"
    private boolean open;           //是否开启提醒
    private int id;                 //服务端闹钟id，本地新建为0
    private String course_name;
    private String course_icon;
    private long longTime;          //课程总时长(毫秒)
    private int section_amount;     //课程小节数
    private int study_amount;       //已学小节数
    private String category_name;

    /**
     * Leaves every field at its default (null, 0 or false) until Gson fills the fields present in
     * the JSON; keys that are absent keep those defaults.
     */
    public TTAlarmMessageBean() {
    }

    /**
     * Arguments are assigned in field order; section_amount and study_amount are adjacent ints, so
     * swapping them still compiles without any warning.
     */
    public TTAlarmMessageBean(String time, int course_id, String cycle, boolean open, int id, String course_name,
                              String course_icon, long longTime, int section_amount, int study_amount,
                              String category_name) {
        this.time = time;
        this.course_id = course_id;
        this.cycle = cycle;
        this.open = open;
        this.id = id;
        this.course_name = course_name;
        this.course_icon = course_icon;
        this.longTime = longTime;
        this.section_amount = section_amount;
        this.study_amount = study_amount;
        this.category_name = category_name;
    }

    public String getTime() {
        return time;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getCycle() {
        return cycle;
    }

    public boolean getOpen() {
        return open;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_icon() {
        return course_icon;
    }

    public long getLongTime() {
        return longTime;
    }

    public int getSection_amount() {
        return section_amount;
    }

    public String getCategory_name() {
        return category_name;
    }
}
