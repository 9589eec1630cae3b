/*
 * Holds one entry record as private strings, including card, person, channel and time values, and
 * parcels all twelve so a record can be passed between Android components. The only declared
 * constructor takes a Parcel and is protected. writeToParcel and that constructor must list the
 * fields in the same order, and CREATOR is how both the platform and InoutModel's aaData list
 * rebuild records. Every field, timestamps and ids included, is a plain string that nothing in the
 * class parses or checks.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterModel implements Parcelable {

    private String cardUUID;
    private String personID;
    private String id;
    private String time;
    private String eventType;
    private String swingTime;
    private String uploadTime;
    private String channelID;
    private String monitorPointInfoID;
    private String direction;
    private String catchPicture;
    /**
     * Declared last and written last; its accessors appear first in the class, but that has no
     * effect on parcel order.
     */
    private String personName;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Reads the twelve strings in writeToParcel's order. Inserting a field in one method but not
     * the other shifts every later value, so that, for example, channelID would land in
     * monitorPointInfoID.
     */
    protected EnterModel(Parcel in) {
        cardUUID = in.readString();
        personID = in.readString();
        id = in.readString();
        time = in.readString();
        eventType = in.readString();
        swingTime = in.readString();
        uploadTime = in.readString();
        channelID = in.readString();
        monitorPointInfoID = in.readString();
        direction = in.readString();
        catchPicture = in.readString();
        personName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardUUID);
        dest.writeString(personID);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(eventType);
        dest.writeString(swingTime);
        dest.writeString(uploadTime);
        dest.writeString(channelID);
        dest.writeString(monitorPointInfoID);
        dest.writeString(direction);
        dest.writeString(catchPicture);
        dest.writeString(personName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Needed by the platform and by InoutModel's createTypedArrayList to rebuild records from a
     * Parcel.
     */
    public static final Creator<EnterModel> CREATOR = new Creator<EnterModel>() {
        @Override
        public EnterModel createFromParcel(Parcel in) {
            return new EnterModel(in);
        }

        @Override
        public EnterModel[] newArray(int size) {
            return new EnterModel[size];
        }
    };

    public String getCardUUID() {
        return cardUUID;
    }

    public void setCardUUID(String cardUUID) {
        this.cardUUID = cardUUID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSwingTime() {
        return swingTime;
    }

    public void setSwingTime(String swingTime) {
        this.swingTime = swingTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getMonitorPointInfoID() {
        return monitorPointInfoID;
    }

    public void setMonitorPointInfoID(String monitorPointInfoID) {
        this.monitorPointInfoID = monitorPointInfoID;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getCatchPicture() {
        return catchPicture;
    }

    public void setCatchPicture(String catchPicture) {
        this.catchPicture = catchPicture;
    }
}
