/*
 * Paged result that holds message items under several list fields, along with a total record count
 * and the page size.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgList {


	public int iTotalRecords;

	public ArrayList<SystemMsgItem> aaData;

	public List<SystemMsgItem> Data;
	public ArrayList<SystemMsgItem> list;
	public int pageSize;

}
