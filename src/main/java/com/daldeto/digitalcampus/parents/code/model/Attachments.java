/*
 * Parcelable holder for one file id. The constructor reads it from a Parcel and writeToParcel
 * writes it back, so the two must keep the same order if fields are added. CREATOR is what Android
 * uses to rebuild it from a parcel, and the only constructor shown takes a Parcel.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file of a reposted post: the file id of an image or of a video.
 */
public class Attachments implements Parcelable {

    private String attachmentId;

    protected Attachments(Parcel in) {
        attachmentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel in) {
            return new Attachments(in);
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    public String getAttachmentId() {
        return attachmentId;
    }
}
