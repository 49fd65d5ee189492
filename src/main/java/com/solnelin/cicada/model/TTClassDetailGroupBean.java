/*
 * Groups one chapter with its section entries and two learned counters, and parcels the whole
 * tree: the chapter as a nested Parcelable and the entries as a typed list rebuilt with
 * TTClassDetailAllBean.CREATOR. The constructor stores the list it is given without copying it, so
 * the caller and this bean share the same list.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One chapter of the outline with its sections and the learned counts.
 */
public class TTClassDetailGroupBean implements Parcelable {
    private int studyQuestionNumber;    //已做题数
    private int studySectionNumber;     //已学小节数
    private TTClassDetailChapterBean chapterBean;
    private List<TTClassDetailAllBean> childBean;

    public TTClassDetailGroupBean(int studyQuestionNumber, int studySectionNumber, TTClassDetailChapterBean chapterBean,
                                  List<TTClassDetailAllBean> childBean) {
        this.studyQuestionNumber = studyQuestionNumber;
        this.studySectionNumber = studySectionNumber;
        this.chapterBean = chapterBean;
        this.childBean = childBean;
    }

    public TTClassDetailChapterBean getChapterBean() {
        return chapterBean;
    }

    public List<TTClassDetailAllBean> getChildBean() {
        return childBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this order: two ints, then the chapter, then the list.
        dest.writeInt(this.studyQuestionNumber);
        dest.writeInt(this.studySectionNumber);
        dest.writeParcelable(this.chapterBean, flags);
        // writeTypedList writes a count and then each element; a null list comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.childBean);
    }

    protected TTClassDetailGroupBean(Parcel in) {
        this.studyQuestionNumber = in.readInt();
        this.studySectionNumber = in.readInt();
        this.chapterBean = in.readParcelable(TTClassDetailChapterBean.class.getClassLoader());
        // Returns an ArrayList whose elements are rebuilt by TTClassDetailAllBean.CREATOR, so
        // every child bean is a new object.
        this.childBean = in.createTypedArrayList(TTClassDetailAllBean.CREATOR);
    }

    public static final Creator<TTClassDetailGroupBean> CREATOR = new Creator<TTClassDetailGroupBean>() {
        @Override
        public TTClassDetailGroupBean createFromParcel(Parcel source) {
            return new TTClassDetailGroupBean(source);
        }

        @Override
        public TTClassDetailGroupBean[] newArray(int size) {
            return new TTClassDetailGroupBean[size];
        }
    };
}
