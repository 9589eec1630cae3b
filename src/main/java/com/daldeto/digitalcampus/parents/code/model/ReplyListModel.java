/*
 * Holds a record total and two ReplyStationModel lists; only list has a getter.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;

public class ReplyListModel {
	public int iTotalRecords;
	public ArrayList<ReplyStationModel> aaData;
	public ArrayList<ReplyStationModel> list;

	public ArrayList<ReplyStationModel> getList() {
		return list;
	}
}
