/*
 * Parcelable child record with a student number and a display name. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR rebuilds instances from
 * a parcel.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child in the in/out record screen: id is the student number, userName the tab title.
 */
public class Child implements Parcelable {

    private String id;
    private String userName;

    protected Child(Parcel in) {
        id = in.readString();
        // Read after id because writeToParcel writes id first; swapping either side would exchange
        // the two values.
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
