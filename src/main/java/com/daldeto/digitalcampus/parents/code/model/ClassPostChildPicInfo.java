/*
 * Holds a child's name and avatar and can be passed between components as a Parcelable; the two
 * strings are written and read in the same order.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassPostChildPicInfo implements Parcelable {
    public String fullName;
    public String avatar;

    /**
     * The empty constructor leaves both fields null, for callers that fill them in afterwards.
     */
    public ClassPostChildPicInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
    }

    /**
     * Reads fullName before avatar to match writeToParcel; swapping the order on one side would
     * swap the two values.
     */
    protected ClassPostChildPicInfo(Parcel in) {
        this.fullName = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<ClassPostChildPicInfo> CREATOR =
            new Parcelable.Creator<ClassPostChildPicInfo>() {
                @Override
                public ClassPostChildPicInfo createFromParcel(Parcel source) {
                    return new ClassPostChildPicInfo(source);
                }

                @Override
                public ClassPostChildPicInfo[] newArray(int size) {
                    return new ClassPostChildPicInfo[size];
                }
            };
}
