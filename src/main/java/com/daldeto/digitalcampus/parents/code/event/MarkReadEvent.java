package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 班级动态标记已读, carrying the list position of the post (-1 for none).
 */
public class MarkReadEvent {
    private int position;

    public MarkReadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
