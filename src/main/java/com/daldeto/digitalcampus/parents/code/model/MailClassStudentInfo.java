/*
 * Carries a student's id, name and avatar strings between Android components as a Parcelable,
 * writing and reading them in the order id, fullName, avatar.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MailClassStudentInfo implements Parcelable {
    public String id;//学生id
    public String fullName;//学生姓名
    public String avatar;//头像地址

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
    }

    public MailClassStudentInfo() {
    }

    /**
     * Must keep writeToParcel's order of id, fullName, avatar; swapping two reads would swap their
     * values.
     */
    protected MailClassStudentInfo(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        this.avatar = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<MailClassStudentInfo> CREATOR = new Parcelable.Creator<MailClassStudentInfo>() {
        @Override
        public MailClassStudentInfo createFromParcel(Parcel source) {
            return new MailClassStudentInfo(source);
        }

        @Override
        public MailClassStudentInfo[] newArray(int size) {
            return new MailClassStudentInfo[size];
        }
    };
}
