/*
 * Wraps one outline entry so it can travel in an Intent or Bundle as a Parcelable; the section and
 * the question are parcelled as nested Parcelables.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One section entry of the outline: learned flag, section and its question (null when none).
 */
public class TTClassDetailAllBean implements Parcelable {
    private boolean isStudy;
    private TTClassDetailSectionBean sectionBean;
    private TTClassDetailQuestionBean questionBean;

    public TTClassDetailAllBean(boolean isStudy, TTClassDetailSectionBean sectionBean, TTClassDetailQuestionBean questionBean) {
        this.isStudy = isStudy;
        this.sectionBean = sectionBean;
        this.questionBean = questionBean;
    }

    public boolean isStudy() {
        return isStudy;
    }

    public TTClassDetailSectionBean getSectionBean() {
        return sectionBean;
    }

    public TTClassDetailQuestionBean getQuestionBean() {
        return questionBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 or 0, because the read side rebuilds it with readByte()
        // != 0.
        dest.writeByte(this.isStudy ? (byte) 1 : (byte) 0);
        // The write order is flag, section, question, and the Parcel constructor must read in
        // exactly this order; swapping lines breaks every read after them. A null question writes
        // a null marker and reads back as null.
        dest.writeParcelable(this.sectionBean, flags);
        dest.writeParcelable(this.questionBean, flags);
    }

    protected TTClassDetailAllBean(Parcel in) {
        this.isStudy = in.readByte() != 0;
        // Each nested bean is read with its own class loader so that its CREATOR can be found.
        this.sectionBean = in.readParcelable(TTClassDetailSectionBean.class.getClassLoader());
        this.questionBean = in.readParcelable(TTClassDetailQuestionBean.class.getClassLoader());
    }

    public static final Creator<TTClassDetailAllBean> CREATOR = new Creator<TTClassDetailAllBean>() {
        @Override
        public TTClassDetailAllBean createFromParcel(Parcel source) {
            return new TTClassDetailAllBean(source);
        }

        @Override
        public TTClassDetailAllBean[] newArray(int size) {
            return new TTClassDetailAllBean[size];
        }
    };
}
