/*
 * Holds a category id, a category name and an isBuy flag, and lets them be passed between Android
 * components inside a Parcel. writeToParcel writes a long, then a string, then one byte for the
 * flag. The protected Parcel constructor reads them back in that same order, and CREATOR calls
 * that constructor. Because of this, the write and read sides must always change together.
 */
package com.solnelin.cicada.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TTClassOtherBean implements Parcelable {
    private long category_id;
    private String category_name;
    private boolean isBuy;

    public TTClassOtherBean(long category_id, String category_name, boolean isBuy) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.isBuy = isBuy;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }


    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.category_id);
        dest.writeString(this.category_name);
        // The boolean is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the exact write order; a swapped read would misplace every later value.
     */
    protected TTClassOtherBean(Parcel in) {
        this.category_id = in.readLong();
        this.category_name = in.readString();
        this.isBuy = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<TTClassOtherBean> CREATOR = new Parcelable.Creator<TTClassOtherBean>() {
        @Override
        public TTClassOtherBean createFromParcel(Parcel source) {
            return new TTClassOtherBean(source);
        }

        @Override
        public TTClassOtherBean[] newArray(int size) {
            return new TTClassOtherBean[size];
        }
    };

    @Override
    public String toString() {
        // All three fields appear, with the name wrapped in single quotes.
        return "TTClassOtherBean{" +
                "category_id=" + category_id +
                ", category_name='" + category_name + '\'' +
                ", isBuy=" + isBuy +
                '}';
    }
}
