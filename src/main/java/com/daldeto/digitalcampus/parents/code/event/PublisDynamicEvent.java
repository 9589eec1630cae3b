/*
 * Event with one flag telling receivers whether to refresh. The constructor always overwrites the
 * false default.
 */
package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 班级动态发布成功
 */
public class PublisDynamicEvent {
    private boolean isNeedUpdate = false;

    public PublisDynamicEvent(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
}
