package com.daldeto.digitalcampus.parents.code.model;

/**
 * A resource comment as the comment service returns it.
 */
public class SimpleCommentModel {

    public String resId;
    public String comments;
    public String createTime;
    public String createUser;
    public String idf;
}
