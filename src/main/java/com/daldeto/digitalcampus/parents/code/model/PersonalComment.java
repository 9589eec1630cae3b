/*
 * Mutable bean for one comment on a personal post, holding ids, the user name, the text, an avatar
 * and a time. Every field has a plain getter and setter with no checks, so values are stored
 * exactly as given, including null.
 */
package com.daldeto.digitalcampus.parents.code.model;

/**
 * A comment on a personal post; same keys as CommentInfo.
 */
public class PersonalComment {

    private String id;
    private String userId;
    private String replyUserId;
    private String userName;
    private String content;
    private String avatar;
    /**
     * piTime is kept as text and never parsed here, so its format is whatever the source sends.
     */
    private String piTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPiTime() {
        return piTime;
    }

    public void setPiTime(String piTime) {
        this.piTime = piTime;
    }
}
