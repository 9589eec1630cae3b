/*
 * Plain holder of public note fields, with no methods or validation.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class NoteModel {
	public String id;
	public String ext;
	public String userid;
	public int size;
	public int state;
	// 存储文件地址
	public String filename;
}
