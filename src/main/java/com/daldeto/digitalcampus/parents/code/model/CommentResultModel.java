/*
 * Extends BaseModel with a data field holding one Comment.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

public class CommentResultModel extends BaseModel {
    public Comment data;
}
