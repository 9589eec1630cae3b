/*
 * Comment page holding a total, an iTotalRecords count and two CommentInfo lists, aaData and
 * records.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClassPostCommentInfo implements Parcelable {
    public String total;
    public String iTotalRecords;
    public ArrayList<CommentInfo> aaData;
    public ArrayList<CommentInfo> records;

    /**
     * Only total is read here and only total is written below, so after a Parcel round trip
     * iTotalRecords, aaData and records are null.
     */
    protected ClassPostCommentInfo(Parcel in) {
        total = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassPostCommentInfo> CREATOR = new Creator<ClassPostCommentInfo>() {
        @Override
        public ClassPostCommentInfo createFromParcel(Parcel in) {
            return new ClassPostCommentInfo(in);
        }

        @Override
        public ClassPostCommentInfo[] newArray(int size) {
            return new ClassPostCommentInfo[size];
        }
    };
}
