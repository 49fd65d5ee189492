/*
 * Carries the list of chapter groups and the extra course info as one Parcelable; writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The whole course outline (chapters and the category/bought info), passed between the study
 * screens as the Parcelable extra "allclassdetails".
 */
public class TTAllClassDetailsBean implements Parcelable {
    private List<TTClassDetailGroupBean> groupBeanList;
    private TTClassOtherBean otherBean;

    public TTAllClassDetailsBean(List<TTClassDetailGroupBean> groupBeanList, TTClassOtherBean otherBean) {
        this.groupBeanList = groupBeanList;
        this.otherBean = otherBean;
    }

    public List<TTClassDetailGroupBean> getGroupBeanList() {
        return groupBeanList;
    }

    public TTClassOtherBean getOtherBean() {
        return otherBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the Parcel constructor reads the list first; a null list is
        // written as a marker and comes back as null.
        dest.writeTypedList(this.groupBeanList);
        dest.writeParcelable(this.otherBean, flags);
    }

    protected TTAllClassDetailsBean(Parcel in) {
        this.groupBeanList = in.createTypedArrayList(TTClassDetailGroupBean.CREATOR);
        // The class loader is passed so the nested Parcelable class can be found while
        // unparcelling; a null otherBean is read back as null.
        this.otherBean = in.readParcelable(TTClassOtherBean.class.getClassLoader());
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<TTAllClassDetailsBean> CREATOR = new Creator<TTAllClassDetailsBean>() {
        @Override
        public TTAllClassDetailsBean createFromParcel(Parcel source) {
            return new TTAllClassDetailsBean(source);
        }

        @Override
        public TTAllClassDetailsBean[] newArray(int size) {
            return new TTAllClassDetailsBean[size];
        }
    };
}
