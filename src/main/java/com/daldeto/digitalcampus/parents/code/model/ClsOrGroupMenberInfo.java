/*
 * Describes a member by id, name and avatar plus a selection flag, and parcels all four so that a
 * selection survives being passed between components.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClsOrGroupMenberInfo implements Parcelable {
    public String id;
    public String fullName;
    public String avatar;
    /**
     * Starts false and, unlike the strings, has no null state.
     */
    public boolean isSelect = false;

    public ClsOrGroupMenberInfo() {
    }

    protected ClsOrGroupMenberInfo(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        this.avatar = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ClsOrGroupMenberInfo> CREATOR = new Creator<ClsOrGroupMenberInfo>() {
        @Override
        public ClsOrGroupMenberInfo createFromParcel(Parcel source) {
            return new ClsOrGroupMenberInfo(source);
        }

        @Override
        public ClsOrGroupMenberInfo[] newArray(int size) {
            return new ClsOrGroupMenberInfo[size];
        }
    };
}
