/*
 * Plain holder for the current user: private fields with getters only. Nothing in this class sets
 * the fields, so they are filled from outside, and childList lists the user's children.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;

/**
 * Current user returned by getInfo, read without an envelope.
 */
public class Info {

    private String id;
    private String fullName;
    private String avatar;
    private String schoolName;
    private String phone;
    private List<ChildrenInfo> childList;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getPhone() {
        return phone;
    }

    public List<ChildrenInfo> getChildList() {
        return childList;
    }
}
