/*
 * BaseModel subclass whose data field holds a ClassPostCommentInfo payload.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

public class ClassPostCommentResult extends BaseModel {
    public ClassPostCommentInfo data;
}
