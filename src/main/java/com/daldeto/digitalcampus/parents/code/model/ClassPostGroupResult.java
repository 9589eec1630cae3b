/*
 * BaseModel subclass whose data field holds a list of ClassGroupItemValue entries.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import java.util.List;

public class ClassPostGroupResult extends BaseModel {
    public List<ClassGroupItemValue> data;
}
