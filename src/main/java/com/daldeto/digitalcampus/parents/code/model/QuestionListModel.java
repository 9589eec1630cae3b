package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The question list of a paper or work resource. No fields are read anywhere, so nothing is
 * parcelled.
 */
public class QuestionListModel implements Parcelable {

    public QuestionListModel() {
    }

    protected QuestionListModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionListModel> CREATOR = new Creator<QuestionListModel>() {
        @Override
        public QuestionListModel createFromParcel(Parcel in) {
            return new QuestionListModel(in);
        }

        @Override
        public QuestionListModel[] newArray(int size) {
            return new QuestionListModel[size];
        }
    };
}
