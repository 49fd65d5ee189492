/*
 * Carries per-course study totals, a nested TTClassInfoBean, two display flags and a category
 * name, and makes them Parcelable. writeToParcel writes them in this order: an int, a long, the
 * nested parcelable, two flag bytes, then a string. The protected Parcel constructor reads them
 * back in the same order, and CREATOR calls it. The nested bean is cast to Parcelable on write and
 * read back with TTClassInfoBean's class loader.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TTStudyFragmentInfoBean implements Parcelable {
    /**
     * Counts sections, while longtime holds the total time, so the two are independent totals.
     */
    private int sectionAmount; //课程一共学习了多少小节
    private long longtime;  //课程一共学习了多长时间
    private TTClassInfoBean classInfoBean;
    private boolean isShow;
    private boolean isChecked;
    private String category_name;

    public TTStudyFragmentInfoBean(int sectionAmount, long longtime, TTClassInfoBean classInfoBean,boolean isShow, boolean isChecked,String category_name) {
        this.sectionAmount = sectionAmount;
        this.longtime = longtime;
        this.classInfoBean = classInfoBean;
        this.isShow = isShow;
        this.isChecked = isChecked;
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSectionAmount() {
        return sectionAmount;
    }

    public void setSectionAmount(int sectionAmount) {
        this.sectionAmount = sectionAmount;
    }

    public long getLongtime() {
        return longtime;
    }

    public void setLongtime(long longtime) {
        this.longtime = longtime;
    }

    public TTClassInfoBean getClassInfoBean() {
        return classInfoBean;
    }

    public void setClassInfoBean(TTClassInfoBean classInfoBean) {
        this.classInfoBean = classInfoBean;
    }

    /**
     * Only sectionAmount, longtime and classInfoBean appear; the flags and category_name are not
     * printed.
     */
    @Override
    public String toString() {
        return "TTStudyFragmentInfoBean{" +
                "sectionAmount=" + sectionAmount +
                ", longtime=" + longtime +
                ", classInfoBean=" + classInfoBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sectionAmount);
        dest.writeLong(this.longtime);
        // The cast requires the runtime object to implement Parcelable. writeParcelable records
        // its class name so readParcelable can instantiate it, and a null bean is written as null.
        dest.writeParcelable((Parcelable) this.classInfoBean, flags);
        // Each flag becomes byte 1 or 0; isShow must stay ahead of isChecked to match the reader.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.category_name);
    }

    /**
     * Mirrors writeToParcel field by field; reordering either side without the other shifts every
     * later read.
     */
    protected TTStudyFragmentInfoBean(Parcel in) {
        this.sectionAmount = in.readInt();
        this.longtime = in.readLong();
        // The class loader lets the Parcel find the nested class by the name written with it.
        this.classInfoBean = (TTClassInfoBean) in.readParcelable(TTClassInfoBean.class.getClassLoader());
        this.isShow = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.category_name = in.readString();
    }

    public static final Parcelable.Creator<TTStudyFragmentInfoBean> CREATOR = new Parcelable.Creator<TTStudyFragmentInfoBean>() {
        @Override
        public TTStudyFragmentInfoBean createFromParcel(Parcel source) {
            return new TTStudyFragmentInfoBean(source);
        }

        @Override
        public TTStudyFragmentInfoBean[] newArray(int size) {
            return new TTStudyFragmentInfoBean[size];
        }
    };
}
