/*
 * Extends BaseModel with a public data list of MailClassStudentInfo entries.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import java.util.ArrayList;

public class ReadbackResult extends BaseModel {
	public ArrayList<MailClassStudentInfo> data;
}
