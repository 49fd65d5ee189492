/*
 * Section record filled reflectively through the empty constructor and parcelled as an int
 * followed by three strings; illustration may be null, and Parcel carries null strings through
 * unchanged.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section of a chapter, filled by Gson from coursedetail's "section" (field names are the JSON
 * keys).
 */
public class TTClassDetailSectionBean implements Parcelable {
    private int section_id;
    private String name;            //小节名称
    private String content;         //小节正文
    private String illustration;    //配图地址，可为空

    /**
     * Needed for reflective creation; it leaves section_id at 0 and all strings null until they
     * are filled.
     */
    public TTClassDetailSectionBean() {
    }

    public int getSection_id() {
        return section_id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIllustration() {
        return illustration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, content, illustration must match the reads in the Parcel
        // constructor; the three strings share one type, so a mismatch would swap text silently
        // instead of failing.
        dest.writeInt(this.section_id);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeString(this.illustration);
    }

    protected TTClassDetailSectionBean(Parcel in) {
        this.section_id = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.illustration = in.readString();
    }

    public static final Creator<TTClassDetailSectionBean> CREATOR = new Creator<TTClassDetailSectionBean>() {
        @Override
        public TTClassDetailSectionBean createFromParcel(Parcel source) {
            return new TTClassDetailSectionBean(source);
        }

        @Override
        public TTClassDetailSectionBean[] newArray(int size) {
            return new TTClassDetailSectionBean[size];
        }
    };
}
