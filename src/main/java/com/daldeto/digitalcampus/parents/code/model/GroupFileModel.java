package com.daldeto.digitalcampus.parents.code.model;

/**
 * A group album photo or group file. check is the local selection state.
 */
public class GroupFileModel {

    private String id;
    private String fileid;
    private String uploaduser;
    private String filename;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getFileid() {
        return fileid;
    }

    public String getUploaduser() {
        return uploaduser;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
