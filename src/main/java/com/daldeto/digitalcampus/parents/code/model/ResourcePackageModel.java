/*
 * Parcelable file entry of a resource package holding ids, title, suffix, size, two codes and a
 * selection flag. Every field except check is fixed once read. check has a setter, so a list can
 * toggle selection on the object it shows and pass that object on through a Parcel with the choice
 * kept.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a resource package. groupCode tells how it is shown ("1" HLS video, "3" web
 * player, "4" image); check is the local selection state.
 */
public class ResourcePackageModel implements Parcelable {

    private String id;
    private String fileId;
    private String title;
    private String suffix;
    /**
     * fileSize is a long and is parcelled with writeLong and readLong, so values above
     * Integer.MAX_VALUE fit; no unit conversion happens here.
     */
    private long fileSize;
    private String typeCode;
    private String groupCode;
    private boolean check;

    /**
     * The read order mirrors writeToParcel: four strings, the long size, two strings, then check
     * as one byte. Putting the long read in another position would shift every later field.
     */
    protected ResourcePackageModel(Parcel in) {
        id = in.readString();
        fileId = in.readString();
        title = in.readString();
        suffix = in.readString();
        fileSize = in.readLong();
        typeCode = in.readString();
        groupCode = in.readString();
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileId);
        dest.writeString(title);
        dest.writeString(suffix);
        dest.writeLong(fileSize);
        dest.writeString(typeCode);
        dest.writeString(groupCode);
        // check is stored as 1 or 0 and reads back as true for any nonzero byte.
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourcePackageModel> CREATOR = new Creator<ResourcePackageModel>() {
        @Override
        public ResourcePackageModel createFromParcel(Parcel in) {
            return new ResourcePackageModel(in);
        }

        @Override
        public ResourcePackageModel[] newArray(int size) {
            return new ResourcePackageModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
