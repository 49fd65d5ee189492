/*
 * Course record filled reflectively and passed between screens through Java serialization, so
 * every field must itself be serializable; here all of them are primitives or strings.
 */
package com.solnelin.cicada.model;

import java.io.Serializable;

/**
 * One course, filled by Gson (field names are the JSON keys) and passed on as a Serializable extra.
 */
public class TTClassInfoBean implements Serializable {
    /**
     * A fixed version id keeps serialized objects readable after the class is rebuilt, as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int course_id;
    private String name;
    private String cover;          //封面图片地址
    private int arrangement;       //0 入门 1 进阶 2 高级
    /**
     * Both times are in milliseconds, the unit that TTTools.formatMsstoHours and formatMsstoDate
     * expect.
     */
    private long longtime;         //课程总时长(毫秒)
    private int section_amount;    //小节数
    private String introduce;
    private int difficulty;        //难度星级
    private long updatetime;       //更新时间(毫秒)

    public TTClassInfoBean() {
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getArrangement() {
        return arrangement;
    }

    public long getLongtime() {
        return longtime;
    }

    public int getSection_amount() {
        return section_amount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public long getUpdatetime() {
        return updatetime;
    }
}
