/*
 * Event with one refresh flag. The false default is always replaced by the constructor's argument.
 */
package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 更新会话列表
 */
public class UpDateConversitionEvent {
    private boolean isNeedUpdate = false;

    public UpDateConversitionEvent(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
