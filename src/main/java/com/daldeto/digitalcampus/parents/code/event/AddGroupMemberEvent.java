/*
 * Event holding the chosen members. The list is stored as passed, not copied, so the receiver
 * reads the sender's list object.
 */
package com.daldeto.digitalcampus.parents.code.event;

import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;

import java.util.ArrayList;

/**
 * 功能: 选好了新分组的成员
 */
public class AddGroupMemberEvent {
    private ArrayList<MyGroupMember> list;

    public AddGroupMemberEvent(ArrayList<MyGroupMember> list) {
        this.list = list;
    }

    public ArrayList<MyGroupMember> getList() {
        return list;
    }
}
