/*
 * Holds a paper's question model and its list of sub-papers, and carries both across Android
 * parcels. writeToParcel writes the question model first and then the typed sub-paper list. The
 * parcel constructor reads them back in that same order, so the two methods must be changed
 * together. A null model or null list round-trips as null.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceWorkModel implements Parcelable {

    private QuestionListModel paperQuestion;

    private List<SubPaperListModel> subPaperList;

    protected ResourceWorkModel(Parcel in) {
        // Reads with QuestionListModel's class loader so that readParcelable can create the nested
        // object. The order matches writeToParcel.
        paperQuestion = in.readParcelable(QuestionListModel.class.getClassLoader());
        subPaperList = in.createTypedArrayList(SubPaperListModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paperQuestion, flags);
        dest.writeTypedList(subPaperList);
    }

    public static final Creator<ResourceWorkModel> CREATOR = new Creator<ResourceWorkModel>() {
        @Override
        public ResourceWorkModel createFromParcel(Parcel in) {
            return new ResourceWorkModel(in);
        }

        @Override
        public ResourceWorkModel[] newArray(int size) {
            return new ResourceWorkModel[size];
        }
    };

    public QuestionListModel getPaperQuestion() {
        return paperQuestion;
    }

    public void setPaperQuestion(QuestionListModel paperQuestion) {
        this.paperQuestion = paperQuestion;
    }

    public List<SubPaperListModel> getSubPaperList() {
        return subPaperList;
    }

    public void setSubPaperList(List<SubPaperListModel> subPaperList) {
        this.subPaperList = subPaperList;
    }

}
