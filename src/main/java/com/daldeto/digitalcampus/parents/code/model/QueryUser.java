/*
 * Parcelable search result holding a user id, a name and the ishy flag, rebuilt from a Parcel in
 * the same three-string order it is written.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user found by queryUser. ishy is "1" when the user is already a friend.
 */
public class QueryUser implements Parcelable {

    private String userId;
    private String name;
    /**
     * ishy stays a String, so tests against it are text comparisons such as "1".equals(ishy),
     * which also cope with null.
     */
    private String ishy;

    /**
     * Three strings in a row: swapping two reads would not fail, but it would mix up the values.
     */
    protected QueryUser(Parcel in) {
        userId = in.readString();
        name = in.readString();
        ishy = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(ishy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryUser> CREATOR = new Creator<QueryUser>() {
        @Override
        public QueryUser createFromParcel(Parcel in) {
            return new QueryUser(in);
        }

        @Override
        public QueryUser[] newArray(int size) {
            return new QueryUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getIshy() {
        return ishy;
    }
}
