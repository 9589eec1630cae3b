/*
 * Read-only holder for one collected post as parsed from a response: author, time, text, the
 * reposted original, attached video and picture files, and four counters. It has no setters, so
 * nothing can be changed once it is filled. Each of the two nested beans carries only an
 * attachment id.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;

/**
 * A collected post. dynamicType 1 is a personal post, anything else a class post; the parent
 * fields describe the reposted original.
 */
public class MyCollectionInfoModel {

    private String id;
    private int dynamicType;
    private String accountAvatar;
    private String userName;
    /**
     * Milliseconds since the epoch.
     */
    private long createTime;
    private String content;
    private String parentCreator;
    private String parentContent;
    private List<VideoFileListBean> videoFileList;
    private List<PictureFileListBean> pictureFileList;
    /**
     * The four counters are plain ints with no setters, so a count changed by a local action has
     * to be tracked outside this model.
     */
    private int collectionCount;
    private int commentCount;
    private int thumbsUpCount;
    private int forwardCount;

    public String getId() {
        return id;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getAccountAvatar() {
        return accountAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getParentCreator() {
        return parentCreator;
    }

    public String getParentContent() {
        return parentContent;
    }

    /**
     * Both list getters return the stored list itself rather than a copy, so changing the returned
     * list changes this model.
     */
    public List<VideoFileListBean> getVideoFileList() {
        return videoFileList;
    }

    public List<PictureFileListBean> getPictureFileList() {
        return pictureFileList;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    /**
     * Has the same single field as PictureFileListBean; the two lists are typed separately.
     */
    public static class VideoFileListBean {
        private String attachmentId;

        public String getAttachmentId() {
            return attachmentId;
        }
    }

    public static class PictureFileListBean {
        private String attachmentId;

        public String getAttachmentId() {
            return attachmentId;
        }
    }
}
