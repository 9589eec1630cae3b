/*
 * Holds one reply record, with ids, three flags, reply content, receiver and three timestamps, and
 * passes it between Android components as a Parcelable. The Parcel constructor reads values in the
 * same order writeToParcel writes them, and CREATOR is how the framework gets in.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:回函实体类
 */
public class ReplyStationModel implements Parcelable {
	public String id;
	public String messageId;
	public String receiverId;
	public boolean starFlag;
	public boolean readit;
	public boolean receipt;
	public String receiptContent;
	public String receiver;
	/**
	 * The times are boxed Long, so each can be null, and the parcel format keeps that null.
	 */
	public Long readTime;
	public Long receiptTime;
	public Long sendTime;


	/**
	 * Reads in the writer's order: three strings, three flag bytes, two strings, then receiptTime,
	 * readTime and sendTime as nullable values.
	 */
	protected ReplyStationModel(Parcel in) {
		id = in.readString();
		messageId = in.readString();
		receiverId = in.readString();
		starFlag = in.readByte() != 0;
		readit = in.readByte() != 0;
		receipt = in.readByte() != 0;
		receiptContent = in.readString();
		receiver = in.readString();
		// readValue returns the boxed Long or null, so a null time survives unparceling.
		receiptTime = (Long) in.readValue(Long.class.getClassLoader());
		readTime = (Long) in.readValue(Long.class.getClassLoader());
		sendTime = (Long) in.readValue(Long.class.getClassLoader());
	}

	/**
	 * Flags go out as single bytes. writeValue writes a type tag before each time, so a null time
	 * is stored and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(messageId);
		dest.writeString(receiverId);
		dest.writeByte((byte) (starFlag ? 1 : 0));
		dest.writeByte((byte) (readit ? 1 : 0));
		dest.writeByte((byte) (receipt ? 1 : 0));
		dest.writeString(receiptContent);
		dest.writeString(receiver);
		dest.writeValue(receiptTime);
		dest.writeValue(readTime);
		dest.writeValue(sendTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds instances by delegating to the Parcel constructor.
	 */
	public static final Creator<ReplyStationModel> CREATOR = new Creator<ReplyStationModel>() {
		@Override
		public ReplyStationModel createFromParcel(Parcel in) {
			return new ReplyStationModel(in);
		}

		@Override
		public ReplyStationModel[] newArray(int size) {
			return new ReplyStationModel[size];
		}
	};
}
