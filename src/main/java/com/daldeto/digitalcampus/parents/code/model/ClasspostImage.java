/*
 * Holds an image's title, length and location strings and parcels them for passing between Android
 * components. writeToParcel writes the three strings in field order, and the Parcel constructor
 * reads them back in that same order. CREATOR is what lets ClassPostInfo rebuild its images list.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClasspostImage implements Parcelable {

    public String imageTitle;
    /**
     * Length is stored as text and never parsed here.
     */
    public String imageLength;
    public String imageUrl;

    public ClasspostImage() {
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageLength() {
        return imageLength;
    }

    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The order must stay title, length, url to mirror writeToParcel; null strings come back as
     * null.
     */
    protected ClasspostImage(Parcel in) {
        imageTitle = in.readString();
        imageLength = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageTitle);
        dest.writeString(imageLength);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClasspostImage> CREATOR = new Creator<ClasspostImage>() {
        @Override
        public ClasspostImage createFromParcel(Parcel in) {
            return new ClasspostImage(in);
        }

        @Override
        public ClasspostImage[] newArray(int size) {
            return new ClasspostImage[size];
        }
    };
}
