/*
 * Parcelable answer option made of its text and a checked flag, so a list of options can be passed
 * between components through a Parcel.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a message. isCheck is the local choice made in OptionAdapter.
 */
public class OptionModel implements Parcelable {

    public String optionValue;
    public boolean isCheck;

    /**
     * Fields are read in the same order writeToParcel writes them, so a field added to one method
     * must be added to the other at the same place. The flag travels as one byte, 1 for true, and
     * any nonzero byte reads back as true.
     */
    protected OptionModel(Parcel in) {
        optionValue = in.readString();
        isCheck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionValue);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel in) {
            return new OptionModel(in);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };
}
