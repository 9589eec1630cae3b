/*
 * Groups six lists of ResourcePackageModel items for a lesson-preparation package, split by
 * resource kind, and moves them as a Parcelable. writeToParcel writes the six lists in declaration
 * order and the Parcel constructor reads them back in that order, so a list's position in both
 * methods decides which field it lands in. The Parcel constructor is the only constructor, so
 * instances are built through CREATOR.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 功能: 备课资源内容包实体类
 */

public class ResourceTeachPackageModel implements Parcelable {
	private ArrayList<ResourcePackageModel> desigList;	// 教学设计
	private ArrayList<ResourcePackageModel> caseList;	// 教育案例
	private ArrayList<ResourcePackageModel> coursewareList;// 教学课件
	private ArrayList<ResourcePackageModel> materialList;// 教学素材
	private ArrayList<ResourcePackageModel> paperQuestionList;// 试题
	private ArrayList<ResourcePackageModel> paperExamList;// 试卷

	/**
	 * createTypedArrayList returns a new list, or null when the writer had a null list stored as
	 * -1. So null lists stay null here, unlike the readTypedList reads in MobileResourceInfoModel.
	 */
	protected ResourceTeachPackageModel(Parcel in) {
		desigList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
		caseList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
		coursewareList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
		materialList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
		paperQuestionList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
		paperExamList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
	}

	public ArrayList<ResourcePackageModel> getDesigList() {
		return desigList;
	}

	public void setDesigList(ArrayList<ResourcePackageModel> desigList) {
		this.desigList = desigList;
	}

	public ArrayList<ResourcePackageModel> getCaseList() {
		return caseList;
	}

	public void setCaseList(ArrayList<ResourcePackageModel> caseList) {
		this.caseList = caseList;
	}

	public ArrayList<ResourcePackageModel> getCoursewareList() {
		return coursewareList;
	}

	public void setCoursewareList(ArrayList<ResourcePackageModel> coursewareList) {
		this.coursewareList = coursewareList;
	}

	public ArrayList<ResourcePackageModel> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(ArrayList<ResourcePackageModel> materialList) {
		this.materialList = materialList;
	}

	public ArrayList<ResourcePackageModel> getPaperQuestionList() {
		return paperQuestionList;
	}

	public void setPaperQuestionList(ArrayList<ResourcePackageModel> paperQuestionList) {
		this.paperQuestionList = paperQuestionList;
	}

	public ArrayList<ResourcePackageModel> getPaperExamList() {
		return paperExamList;
	}

	public void setPaperExamList(ArrayList<ResourcePackageModel> paperExamList) {
		this.paperExamList = paperExamList;
	}

	/**
	 * Framework hook; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Creator<ResourceTeachPackageModel> CREATOR = new Creator<ResourceTeachPackageModel>() {
		@Override
		public ResourceTeachPackageModel createFromParcel(Parcel in) {
			return new ResourceTeachPackageModel(in);
		}

		@Override
		public ResourceTeachPackageModel[] newArray(int size) {
			return new ResourceTeachPackageModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each writeTypedList stores a size, or -1 for null, and then the elements. Swapping two lines
	 * here without swapping the matching reads would move items into the wrong category.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(desigList);
		dest.writeTypedList(caseList);
		dest.writeTypedList(coursewareList);
		dest.writeTypedList(materialList);
		dest.writeTypedList(paperQuestionList);
		dest.writeTypedList(paperExamList);
	}
}
