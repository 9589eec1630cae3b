/*
 * Page of class posts: a total count kept as a string and a list of ClassPostInfo elements,
 * parceled in that order.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClassPost implements Parcelable{
    public String total;
    public ArrayList<ClassPostInfo> elements;

    protected ClassPost(Parcel in) {
        total = in.readString();
        // Uses ClassPostInfo.CREATOR to rebuild each element written by writeTypedList; a null
        // list comes back as null.
        elements = in.createTypedArrayList(ClassPostInfo.CREATOR);
    }

    public static final Creator<ClassPost> CREATOR = new Creator<ClassPost>() {
        @Override
        public ClassPost createFromParcel(Parcel in) {
            return new ClassPost(in);
        }

        @Override
        public ClassPost[] newArray(int size) {
            return new ClassPost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(total);
        parcel.writeTypedList(elements);
    }
}
