/*
 * Parcelable group notice with a title, body text, the last editor's name, avatar and time, and a
 * pinned flag. It is rebuilt from a Parcel in the exact order it is written and has no setters, so
 * an unparcelled copy holds the same values and cannot be edited in place.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group notice with its last editor. noticeTop marks a pinned notice.
 */
public class TribeNotice implements Parcelable {

    private String title;
    private String groupNotice;
    private String modifyName;
    private String modifyAvatar;
    /**
     * modifyTime is stored and parcelled as text and never parsed here, so its format is whatever
     * the source supplied.
     */
    private String modifyTime;
    private boolean noticeTop;

    /**
     * Five strings, then one byte that becomes noticeTop, true for any nonzero value. A new field
     * must be added at the same position here and in writeToParcel.
     */
    protected TribeNotice(Parcel in) {
        title = in.readString();
        groupNotice = in.readString();
        modifyName = in.readString();
        modifyAvatar = in.readString();
        modifyTime = in.readString();
        noticeTop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(groupNotice);
        dest.writeString(modifyName);
        dest.writeString(modifyAvatar);
        dest.writeString(modifyTime);
        dest.writeByte((byte) (noticeTop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TribeNotice> CREATOR = new Creator<TribeNotice>() {
        @Override
        public TribeNotice createFromParcel(Parcel in) {
            return new TribeNotice(in);
        }

        @Override
        public TribeNotice[] newArray(int size) {
            return new TribeNotice[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getModifyName() {
        return modifyName;
    }

    public String getModifyAvatar() {
        return modifyAvatar;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public boolean isNoticeTop() {
        return noticeTop;
    }
}
