/*
 * Event with one refresh flag. The constructor always replaces the false default.
 */
package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 更新通讯录
 */
public class UpdateMailFragment {
    private boolean isNeedUpdate = false;

    public UpdateMailFragment(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
