/*
 * Holds one class post as public fields, mostly strings even for totals and statuses, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor reads them back in the same sequence, so the two must
 * change together. The platform rebuilds instances through CREATOR. The receivers and images lists
 * travel as typed lists and are rebuilt by the CREATOR of ClassPostChildPicInfo and
 * ClasspostImage. Some fields have getters and setters, while others, such as userName and images,
 * can only be reached directly.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassPostInfo  implements Parcelable {

    /**
     * Any string field may be null; Parcel writes a null string and reads it back as null, so a
     * round trip keeps it.
     */
    public String id;
    public String fullName;
    public String userName;
    public String avatar;
    public String publishTime;
    public String content;
    public String currentReadStatus;
    /**
     * Counts such as this one are strings, and nothing in this class parses or checks them, so a
     * value like "12" stays text until a caller converts it.
     */
    public String commentTotal;
    public String enableDelete;
    public String unReadTotal;
    public String markReadTotal;
    public String readTotal;
    public String commentStatus;
    public String voiceUrl;
    public String voiceTimeLength;
    public String videoUrl;
    public String videoCoverUrl;
    /**
     * Declared as List, but after unparcelling it holds the ArrayList that createTypedArrayList
     * builds; a call to setReceivers can put any List implementation here.
     */
    public List<ClassPostChildPicInfo> receivers;
    public String currentPraiseStatus;
    /**
     * Unlike receivers, this is typed as ArrayList, which matches what createTypedArrayList
     * returns on unparcelling.
     */
    public ArrayList<ClasspostImage> images;
    public String voiceTitle;
    /**
     * Capitalised VoiceLength is a separate field from voiceTimeLength, and each gets its own slot
     * in the parcel.
     */
    public String VoiceLength;
    public String videoTitle;
    public String videoLength;
    public String dtId;
    public String thumbnailImage;
    public String userId;

    /**
     * Being primitive, this field and sczs start at 0 in a new instance, while every other field
     * starts null.
     */
    public int sfsc;//是否收藏

    public int sczs;//收藏总数

    /**
     * Leaves all fields at their defaults, so an instance built here must be filled field by field
     * before its getters return anything but null or 0.
     */
    public ClassPostInfo() {
    }

    @Override
    public String toString() {
        return "ClassPostInfo{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", content='" + content + '\'' +
                ", currentReadStatus='" + currentReadStatus + '\'' +
                ", commentTotal='" + commentTotal + '\'' +
                ", enableDelete='" + enableDelete + '\'' +
                ", unReadTotal='" + unReadTotal + '\'' +
                ", markReadTotal='" + markReadTotal + '\'' +
                ", readTotal='" + readTotal + '\'' +
                ", commentStatus='" + commentStatus + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceTimeLength='" + voiceTimeLength + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCoverUrl='" + videoCoverUrl + '\'' +
                ", receivers=" + receivers +
                ", currentPraiseStatus='" + currentPraiseStatus + '\'' +
                ", images=" + images +
                ", voiceTitle='" + voiceTitle + '\'' +
                ", VoiceLength='" + VoiceLength + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", dtId='" + dtId + '\'' +
                ", thumbnailImage='" + thumbnailImage + '\'' +
                ", userId='" + userId + '\'' +
                ", sfsc=" + sfsc +
                ", sczs=" + sczs +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel data carries no field
     * names, so moving one readString, for example swapping id and fullName, silently shifts every
     * later value into the wrong field.
     */
    protected ClassPostInfo(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        userName = in.readString();
        avatar = in.readString();
        publishTime = in.readString();
        content = in.readString();
        currentReadStatus = in.readString();
        commentTotal = in.readString();
        enableDelete = in.readString();
        unReadTotal = in.readString();
        markReadTotal = in.readString();
        readTotal = in.readString();
        commentStatus = in.readString();
        voiceUrl = in.readString();
        voiceTimeLength = in.readString();
        videoUrl = in.readString();
        videoCoverUrl = in.readString();
        // writeTypedList marks a null list, and createTypedArrayList turns that mark back into
        // null, so a post sent without receivers arrives with receivers null rather than empty.
        receivers = in.createTypedArrayList(ClassPostChildPicInfo.CREATOR);
        currentPraiseStatus = in.readString();
        images = in.createTypedArrayList(ClasspostImage.CREATOR);
        voiceTitle = in.readString();
        VoiceLength = in.readString();
        videoTitle = in.readString();
        videoLength = in.readString();
        dtId = in.readString();
        thumbnailImage = in.readString();
        userId = in.readString();
        // The two ints come after all strings and lists; reading them at any other point would
        // misalign the stream.
        sfsc = in.readInt();
        sczs = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(publishTime);
        dest.writeString(content);
        dest.writeString(currentReadStatus);
        dest.writeString(commentTotal);
        dest.writeString(enableDelete);
        dest.writeString(unReadTotal);
        dest.writeString(markReadTotal);
        dest.writeString(readTotal);
        dest.writeString(commentStatus);
        dest.writeString(voiceUrl);
        dest.writeString(voiceTimeLength);
        dest.writeString(videoUrl);
        dest.writeString(videoCoverUrl);
        // Writes the list size and then each element through its own writeToParcel, so
        // ClassPostChildPicInfo's write and read orders must agree as well.
        dest.writeTypedList(receivers);
        dest.writeString(currentPraiseStatus);
        dest.writeTypedList(images);
        dest.writeString(voiceTitle);
        dest.writeString(VoiceLength);
        dest.writeString(videoTitle);
        dest.writeString(videoLength);
        dest.writeString(dtId);
        dest.writeString(thumbnailImage);
        dest.writeString(userId);
        dest.writeInt(sfsc);
        dest.writeInt(sczs);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The platform looks for this public static field named CREATOR to rebuild instances, so its
     * name and modifiers must not change.
     */
    public static final Creator<ClassPostInfo> CREATOR = new Creator<ClassPostInfo>() {
        @Override
        public ClassPostInfo createFromParcel(Parcel in) {
            return new ClassPostInfo(in);
        }

        @Override
        public ClassPostInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            return new ClassPostInfo[size];
        }
    };

    public String getCurrentPraiseStatus() {
        return currentPraiseStatus;
    }

    public void setCurrentPraiseStatus(String currentPraiseStatus) {
        this.currentPraiseStatus = currentPraiseStatus;
    }

    public List<ClassPostChildPicInfo> getReceivers() {
        return receivers;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this post.
     */
    public void setReceivers(List<ClassPostChildPicInfo> receivers) {
        this.receivers = receivers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentReadStatus() {
        return currentReadStatus;
    }

    public void setCurrentReadStatus(String currentReadStatus) {
        this.currentReadStatus = currentReadStatus;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getEnableDelete() {
        return enableDelete;
    }

    public void setEnableDelete(String enableDelete) {
        this.enableDelete = enableDelete;
    }

    public String getUnReadTotal() {
        return unReadTotal;
    }

    public void setUnReadTotal(String unReadTotal) {
        this.unReadTotal = unReadTotal;
    }

    public String getMarkReadTotal() {
        return markReadTotal;
    }

    public void setMarkReadTotal(String markReadTotal) {
        this.markReadTotal = markReadTotal;
    }

    public String getReadTotal() {
        return readTotal;
    }

    public void setReadTotal(String readTotal) {
        this.readTotal = readTotal;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceTimeLength() {
        return voiceTimeLength;
    }

    public void setVoiceTimeLength(String voiceTimeLength) {
        this.voiceTimeLength = voiceTimeLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getSfsc() {
        return sfsc;
    }

    public void setSfsc(int sfsc) {
        this.sfsc = sfsc;
    }

    public int getSczs() {
        return sczs;
    }

    public void setSczs(int sczs) {
        this.sczs = sczs;
    }

    public String getDtId() {
        return dtId;
    }

    public void setDtId(String dtId) {
        this.dtId = dtId;
    }
}
