package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 首页功能编辑/完成切换. isEditState is true while editing.
 */
public class MainDrawerEditEvent {
    public boolean isEditState;

    public MainDrawerEditEvent(boolean isEditState) {
        this.isEditState = isEditState;
    }
}
