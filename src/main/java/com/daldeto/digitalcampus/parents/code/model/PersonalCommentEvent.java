package com.daldeto.digitalcampus.parents.code.model;

/**
 * 功能: 个人动态评论成功, carrying the list position of the commented post.
 */
public class PersonalCommentEvent {
    private int position;

    public PersonalCommentEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
