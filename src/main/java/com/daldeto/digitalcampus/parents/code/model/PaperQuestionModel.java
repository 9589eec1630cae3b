/*
 * Parcelable question shell with no state: the Parcel constructor reads nothing and writeToParcel
 * writes nothing, so an unparcelled copy is always a fresh empty object.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of a paper resource. No fields are read anywhere, so nothing is parcelled.
 */
public class PaperQuestionModel implements Parcelable {

    public PaperQuestionModel() {
    }

    protected PaperQuestionModel(Parcel in) {
    }

    /**
     * A field added here must be written and then read back in the Parcel constructor in the same
     * order, or later reads will drift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaperQuestionModel> CREATOR = new Creator<PaperQuestionModel>() {
        @Override
        public PaperQuestionModel createFromParcel(Parcel in) {
            return new PaperQuestionModel(in);
        }

        @Override
        public PaperQuestionModel[] newArray(int size) {
            return new PaperQuestionModel[size];
        }
    };
}
