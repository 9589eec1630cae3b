/*
 * Groups a list of paper questions with one inner question model and moves them through Android
 * parcels. The parcel constructor reads the typed question list first and the inner model second,
 * mirroring writeToParcel. Swapping the order on only one side would misread the parcel.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubPaperListModel implements Parcelable {

    private List<PaperQuestionModel> questionList;
    private QuestionListModel innerModel;

    public List<PaperQuestionModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<PaperQuestionModel> questionList) {
        this.questionList = questionList;
    }

    public QuestionListModel getInnerModel() {
        return innerModel;
    }

    public void setInnerModel(QuestionListModel innerModel) {
        this.innerModel = innerModel;
    }

    protected SubPaperListModel(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        questionList = in.createTypedArrayList(PaperQuestionModel.CREATOR);
        innerModel = in.readParcelable(QuestionListModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questionList);
        dest.writeParcelable(innerModel, flags);
    }

    /**
     * Enclosing types such as ResourceWorkModel use this to rebuild each element of their typed
     * lists.
     */
    public static final Creator<SubPaperListModel> CREATOR = new Creator<SubPaperListModel>() {
        @Override
        public SubPaperListModel createFromParcel(Parcel in) {
            return new SubPaperListModel(in);
        }

        @Override
        public SubPaperListModel[] newArray(int size) {
            return new SubPaperListModel[size];
        }
    };


}
