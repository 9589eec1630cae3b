/*
 * Carries an id and a boolean; the constructor's isPraised argument is stored in key and read back
 * through isKey.
 */
package com.daldeto.digitalcampus.parents.code.model;

/**
 * 功能: 个人信息模块收藏列表更新
 */

public class PersonalCollectionEvent {
	private String dtId;
	private boolean key = false;

	public PersonalCollectionEvent(String dtId, boolean isPraised) {
		this.dtId = dtId;
		this.key = isPraised;
	}

	public String getDtId() {
		return dtId;
	}

	public void setDtId(String dtId) {
		this.dtId = dtId;
	}

	public boolean isKey() {
		return key;
	}

	public void setKey(boolean key) {
		this.key = key;
	}
}
