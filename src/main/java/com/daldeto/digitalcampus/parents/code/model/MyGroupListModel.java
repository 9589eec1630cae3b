/*
 * Holds one group entry with public id, yhid and groupName strings, parceled in that order. The
 * only constructor takes a Parcel and is reached through CREATOR.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:我的协同功能列表
 */
public class MyGroupListModel implements Parcelable {
	public String id;
	public String yhid;
	public String groupName;


	/**
	 * Reads the three strings in the same order writeToParcel writes them.
	 */
	protected MyGroupListModel(Parcel in) {
		id = in.readString();
		yhid = in.readString();
		groupName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(yhid);
		dest.writeString(groupName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MyGroupListModel> CREATOR = new Creator<MyGroupListModel>() {
		@Override
		public MyGroupListModel createFromParcel(Parcel in) {
			return new MyGroupListModel(in);
		}

		@Override
		public MyGroupListModel[] newArray(int size) {
			return new MyGroupListModel[size];
		}
	};
}
