package com.daldeto.digitalcampus.parents.code.model;

/**
 * Payload type of CommentResultModel.data. No fields are read anywhere.
 */
public class Comment {
}
