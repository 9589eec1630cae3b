package com.daldeto.digitalcampus.parents.code.model.myGroup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a contacts group. id is the membership id, yhid the member's IM user id;
 * isFriended is 1 for a friend. isAddBtn marks the local "add" tile, whose avatar holds a
 * drawable id as text.
 */
public class MyGroupMember implements Parcelable {

    public String id;
    public String yhid;
    public String fullName;
    public String avatar;
    public String courseName;
    public String tel;
    public String groupType;
    public int isFriended;
    public boolean isAddBtn;

    public MyGroupMember() {
    }

    protected MyGroupMember(Parcel in) {
        id = in.readString();
        yhid = in.readString();
        fullName = in.readString();
        avatar = in.readString();
        courseName = in.readString();
        tel = in.readString();
        groupType = in.readString();
        isFriended = in.readInt();
        isAddBtn = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(yhid);
        dest.writeString(fullName);
        dest.writeString(avatar);
        dest.writeString(courseName);
        dest.writeString(tel);
        dest.writeString(groupType);
        dest.writeInt(isFriended);
        dest.writeByte((byte) (isAddBtn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyGroupMember> CREATOR = new Creator<MyGroupMember>() {
        @Override
        public MyGroupMember createFromParcel(Parcel in) {
            return new MyGroupMember(in);
        }

        @Override
        public MyGroupMember[] newArray(int size) {
            return new MyGroupMember[size];
        }
    };
}
