/*
 * Parcelable request record holding ids, the requesting user's name, a group name and two code
 * strings. The codes are kept and compared as text. The object is read from a Parcel in the same
 * six-string order it is written, and it has no setters.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request addressed to the user. type: "0" friend, "1" apprentice, "2" follow, "3" join group;
 * userState: "0", "1" or "2".
 */
public class VerifyMessageModel implements Parcelable {

    private String id;
    private String userId;
    private String userName;
    private String groupName;
    private String type;
    /**
     * userState is text, so a check such as "1".equals(userState) also copes with null, while ==
     * would compare identity instead of content.
     */
    private String userState;

    /**
     * All six fields are strings, so reordering two reads would not fail but would put each value
     * into the wrong field. This order must match writeToParcel exactly.
     */
    protected VerifyMessageModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        userName = in.readString();
        groupName = in.readString();
        type = in.readString();
        userState = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(groupName);
        dest.writeString(type);
        dest.writeString(userState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifyMessageModel> CREATOR = new Creator<VerifyMessageModel>() {
        @Override
        public VerifyMessageModel createFromParcel(Parcel in) {
            return new VerifyMessageModel(in);
        }

        @Override
        public VerifyMessageModel[] newArray(int size) {
            return new VerifyMessageModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getType() {
        return type;
    }

    public String getUserState() {
        return userState;
    }
}
