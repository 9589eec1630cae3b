/*
 * Version record from an update check, all as strings: code, name, notes, download link and date,
 * plus type, id and an update flag.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class VersionModel {


	/** 版本编号 */
	public String vcode;
	/** 版本名称 */
	public String vname;
	/** 版本更新说明 */
	public String note;
	/** 版本的下载地址 */
	public String url;
	/** 版本更新日期 */
	public String cdate;
	
	public String type;
	public String id;
	public String isNeedUpdate;

}
