package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selectable group item with an id, a name, a type and a checkState flag, parceled as three
 * strings followed by a byte.
 */
public class ClassGroupItemValue implements Parcelable {
    public String id;
    public String name;
    public String type;
    /**
     * Defaults to unchecked; a Parcel round trip keeps whatever value it holds.
     */
    public boolean checkState=false;

    /**
     * The only constructor reads from a Parcel, in the same order that writeToParcel writes.
     */
    protected ClassGroupItemValue(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        // Any nonzero byte means checked.
        checkState = in.readByte() != 0;
    }

    public static final Creator<ClassGroupItemValue> CREATOR = new Creator<ClassGroupItemValue>() {
        @Override
        public ClassGroupItemValue createFromParcel(Parcel in) {
            return new ClassGroupItemValue(in);
        }

        @Override
        public ClassGroupItemValue[] newArray(int size) {
            return new ClassGroupItemValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(type);
        // Writes 1 for checked and 0 otherwise.
        parcel.writeByte((byte) (checkState ? 1 : 0));
    }
}
