package com.daldeto.digitalcampus.parents.code.model;

/**
 * A resource comment row for ResourcesCommentAdapter, filled from a SimpleCommentModel.
 */
public class MobileResourceResGradeModel {

    public String resId;
    public String comments;
    /**
     * "yyyy-MM-dd HH:mm..." text; the adapter cuts it at fixed positions.
     */
    public String createTime;
    public String createUser;
    public String idf;
    public String userPhoto;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * File id of the commenter's photo.
     */
    public String getUserPhoto() {
        return userPhoto;
    }

    public String getCommentContent() {
        return comments;
    }

    public String getCreatorName() {
        return createUser;
    }
}
