/*
 * Chapter record filled reflectively through the empty constructor, so a key missing from the JSON
 * leaves its field at 0, null or false; it also parcels itself for passing between screens.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter of the course outline, filled by Gson from coursedetail's "chapter" (field names are
 * the JSON keys).
 */
public class TTClassDetailChapterBean implements Parcelable {
    private int chapter_id;
    private int course_id;
    private String name;        //章节名称
    private boolean isfree;     //true: 需要购买(会员或已购课程才能学习)

    public TTClassDetailChapterBean() {
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getName() {
        return name;
    }

    public boolean isfree() {
        return isfree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as int, int, string, byte, and the Parcel constructor reads them back in
        // the same order; a new field must be added at the same place on both sides.
        dest.writeInt(this.chapter_id);
        dest.writeInt(this.course_id);
        dest.writeString(this.name);
        dest.writeByte(this.isfree ? (byte) 1 : (byte) 0);
    }

    protected TTClassDetailChapterBean(Parcel in) {
        this.chapter_id = in.readInt();
        this.course_id = in.readInt();
        this.name = in.readString();
        // Any nonzero byte reads back as true.
        this.isfree = in.readByte() != 0;
    }

    public static final Creator<TTClassDetailChapterBean> CREATOR = new Creator<TTClassDetailChapterBean>() {
        @Override
        public TTClassDetailChapterBean createFromParcel(Parcel source) {
            return new TTClassDetailChapterBean(source);
        }

        @Override
        public TTClassDetailChapterBean[] newArray(int size) {
            return new TTClassDetailChapterBean[size];
        }
    };
}
