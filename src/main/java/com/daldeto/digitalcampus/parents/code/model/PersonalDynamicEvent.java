/*
 * Wraps one flag set by the constructor; with no setter, it cannot change afterwards.
 */
package com.daldeto.digitalcampus.parents.code.model;

/**
 * 功能: 个人空间更新
 */

public class PersonalDynamicEvent {
	private boolean isNeedUpdate = false;

	public PersonalDynamicEvent(boolean needUpdate) {
		isNeedUpdate = needUpdate;
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}
}
