/*
 * Describes one function entry by name, clazz and color strings, an int img and two flags, and
 * parcels all six so entries can move between components.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionsInfo implements Parcelable {
    public String name;
    public String clazz;
    public String color;
    /**
     * Stored as an int and written and read with writeInt and readInt, so it is 0 when unset.
     */
    public int img;
    /**
     * Both flags start false in a new instance.
     */
    public boolean isCanDelete = false;
    public boolean isAdded = false;

    public FunctionsInfo() {
    }

    protected FunctionsInfo(Parcel in) {
        this.name = in.readString();
        this.clazz = in.readString();
        this.color = in.readString();
        this.img = in.readInt();
        // Each flag is read back from a byte, where any nonzero value counts as true.
        this.isCanDelete = in.readByte() != 0;
        this.isAdded = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.clazz);
        dest.writeString(this.color);
        dest.writeInt(this.img);
        dest.writeByte(this.isCanDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdded ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FunctionsInfo> CREATOR = new Creator<FunctionsInfo>() {
        @Override
        public FunctionsInfo createFromParcel(Parcel source) {
            return new FunctionsInfo(source);
        }

        @Override
        public FunctionsInfo[] newArray(int size) {
            return new FunctionsInfo[size];
        }
    };
}
