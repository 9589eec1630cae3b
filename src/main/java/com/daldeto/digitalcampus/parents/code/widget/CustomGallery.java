/*
 * Parcelable gallery entry identified by its sd-card path, with flags for an add-button
 * placeholder and for selection.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomGallery implements Parcelable {
    public  boolean isAddBtn=false;
    public String sdcardPath;
    public boolean isSelect=false;

    /**
     * equals and hashCode both use only sdcardPath, so entries with the same path match in sets
     * and lists whatever their flags.
     */
    @Override
    public boolean equals(Object o) {
        return sdcardPath.equals(((CustomGallery) o).sdcardPath);
    }

    @Override
    public int hashCode() {
        return sdcardPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the path, then isAddBtn as a 1/0 byte; the Parcel constructor must read in this
        // same order. isSelect is not written, so it comes back false.
        dest.writeString(this.sdcardPath);
        dest.writeByte(this.isAddBtn ? (byte) 1 : (byte) 0);
    }

    public CustomGallery() {
    }

    protected CustomGallery(Parcel in) {
        this.sdcardPath = in.readString();
        this.isAddBtn = in.readByte() != 0;
    }

    public static final Creator<CustomGallery> CREATOR = new Creator<CustomGallery>() {
        @Override
        public CustomGallery createFromParcel(Parcel source) {
            return new CustomGallery(source);
        }

        @Override
        public CustomGallery[] newArray(int size) {
            return new CustomGallery[size];
        }
    };
}
