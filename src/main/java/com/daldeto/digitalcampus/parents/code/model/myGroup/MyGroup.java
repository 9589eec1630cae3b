/*
 * Parcelable contacts group with public fields and a list of members. It is built either empty
 * through the no-argument constructor or from a Parcel. Members are parcelled as a typed list
 * through MyGroupMember.CREATOR, so a whole group, members included, can pass through one Parcel.
 */
package com.daldeto.digitalcampus.parents.code.model.myGroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A contacts group with its members. type: "0" custom group, "1" mentor group, "2" pinned
 * special group. isCheck is the local selection state.
 */
public class MyGroup implements Parcelable {

    public String id;
    public String groupName;
    public String type;
    public String groupExt;
    public boolean isCheck;
    public ArrayList<MyGroupMember> list;

    public MyGroup() {
    }

    protected MyGroup(Parcel in) {
        id = in.readString();
        groupName = in.readString();
        type = in.readString();
        groupExt = in.readString();
        isCheck = in.readByte() != 0;
        // A null list written with writeTypedList comes back as null, not as an empty list, so
        // readers must allow for null after unparcelling.
        list = in.createTypedArrayList(MyGroupMember.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeString(type);
        dest.writeString(groupExt);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        // list goes last, after isCheck as one byte, matching the read order in the Parcel
        // constructor.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyGroup> CREATOR = new Creator<MyGroup>() {
        @Override
        public MyGroup createFromParcel(Parcel in) {
            return new MyGroup(in);
        }

        @Override
        public MyGroup[] newArray(int size) {
            return new MyGroup[size];
        }
    };
}
