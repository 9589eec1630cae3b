/*
 * Event carrying a member picker's result: the selected members and an all-members flag. Both are
 * fixed at construction and read only through the getters, and the list is kept by reference.
 */
package com.daldeto.digitalcampus.parents.code.event;

import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;

import java.util.ArrayList;

/**
 * 功能: 选好了要@的人. isAtAll means everyone, and then selectList is not used.
 */
public class AtChildEvent {
    private ArrayList<ClsOrGroupMenberInfo> selectList;
    private boolean isAtAll;

    public AtChildEvent(ArrayList<ClsOrGroupMenberInfo> selectList, boolean isAtAll) {
        this.selectList = selectList;
        this.isAtAll = isAtAll;
    }

    public ArrayList<ClsOrGroupMenberInfo> getSelectList() {
        return selectList;
    }

    public boolean isAtAll() {
        return isAtAll;
    }
}
