/*
 * Plain holder for a comment's ids, text, user names and piTime, all strings, with no methods or
 * parceling.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class CommentInfo {

    public String id;
    public String avatar;
    public String userId;
    public String replyUserId;
    public String content;
    public String piTime;
    public String plId;
    public String wbId;
    public String type;
    public String userName;


}
