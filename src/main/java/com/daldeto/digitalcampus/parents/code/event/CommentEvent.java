package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 班级动态评论成功, carrying the list position of the post (-1 for none).
 */
public class CommentEvent {
    private int position;

    public CommentEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
