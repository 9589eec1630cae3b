/*
 * Carries a thumbnail string and a picture string between Android components as a Parcelable,
 * writing thumb then picUrl and reading them back in that order through the Parcel constructor.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassPostPicInfo implements Parcelable {
    public String thumb;
    public String picUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.picUrl);
    }

    public ClassPostPicInfo() {
    }

    /**
     * Must read thumb before picUrl to match writeToParcel; swapping the two reads would exchange
     * the two values.
     */
    protected ClassPostPicInfo(Parcel in) {
        this.thumb = in.readString();
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<ClassPostPicInfo> CREATOR = new Parcelable.Creator<ClassPostPicInfo>() {
        @Override
        public ClassPostPicInfo createFromParcel(Parcel source) {
            return new ClassPostPicInfo(source);
        }

        @Override
        public ClassPostPicInfo[] newArray(int size) {
            return new ClassPostPicInfo[size];
        }
    };
}
