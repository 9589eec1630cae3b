/*
 * Event with one refresh flag. The false initializer is always overwritten in the constructor.
 */
package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 分组有变化, 更新分组列表
 */
public class UpdateClassGroupEvent {
    private boolean isNeedUpdate = false;

    public UpdateClassGroupEvent(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
