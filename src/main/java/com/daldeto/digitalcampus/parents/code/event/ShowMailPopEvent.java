package com.daldeto.digitalcampus.parents.code.event;

import android.view.View;

/**
 * 功能: 显示通讯录分组管理弹窗, anchored at the given header title view.
 */
public class ShowMailPopEvent {
    private View headerTitle;

    public ShowMailPopEvent(View headerTitle) {
        this.headerTitle = headerTitle;
    }

    public View getHeaderTitle() {
        return headerTitle;
    }
}
