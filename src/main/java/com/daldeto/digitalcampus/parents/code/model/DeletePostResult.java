/*
 * Extends BaseModel with a single string payload in data.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

public class DeletePostResult extends BaseModel {

    public String data;
}
