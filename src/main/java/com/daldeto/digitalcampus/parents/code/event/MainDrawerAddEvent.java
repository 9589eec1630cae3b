/*
 * Single-flag event; isAddState is public and set only by the constructor.
 */
package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 点击了首页功能的“+”按钮
 */
public class MainDrawerAddEvent {
    public boolean isAddState;

    public MainDrawerAddEvent(boolean isAddState) {
        this.isAddState = isAddState;
    }
}
