/*
 * Holds one teacher's details plus a selection flag, and lets the whole object cross Android
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * nine values in one fixed order. CREATOR is the entry point the framework uses to rebuild
 * instances, so those two methods must change together.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:教师信息实体类
 */

public class MailTeacherInfo implements Parcelable {
	private String userName;
	private String photos;
	private String contactAddress;
	private String schoolWork;
	private String logName;
	private boolean check;
	private String userState;
	private String schoolName;
	public String id;


	/**
	 * Reads fields in exactly the order writeToParcel writes them, with id first and the flag
	 * last, which is not the declaration order. Reading in declaration order would shift every
	 * string into the wrong field.
	 */
	protected MailTeacherInfo(Parcel in) {
		id = in.readString();
		userName = in.readString();
		photos = in.readString();
		logName = in.readString();
		contactAddress = in.readString();
		schoolWork = in.readString();
		schoolName = in.readString();
		userState = in.readString();
		// The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
		// back as true.
		check = in.readByte() != 0;
	}

	public MailTeacherInfo() {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userName);
		dest.writeString(photos);
		dest.writeString(logName);
		dest.writeString(contactAddress);
		dest.writeString(schoolWork);
		dest.writeString(schoolName);
		dest.writeString(userState);
		dest.writeByte((byte) (check ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MailTeacherInfo> CREATOR = new Creator<MailTeacherInfo>() {
		@Override
		public MailTeacherInfo createFromParcel(Parcel in) {
			return new MailTeacherInfo(in);
		}

		@Override
		public MailTeacherInfo[] newArray(int size) {
			return new MailTeacherInfo[size];
		}
	};

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getSchoolWork() {
		return schoolWork;
	}

	public void setSchoolWork(String schoolWork) {
		this.schoolWork = schoolWork;
	}

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	/**
	 * Setter for the selection flag that isCheck reads; it is named check rather than setCheck.
	 */
	public void check(boolean check) {
		this.check = check;

	}

	public boolean isCheck() {
		return check;
	}

	public String getUserState() {
		return userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}
}
