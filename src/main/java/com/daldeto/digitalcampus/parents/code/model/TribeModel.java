package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;

/**
 * An IM group (tribe), or a heading whose child list holds its groups. groupId is numeric.
 */
public class TribeModel {

    private String groupId;
    private String groupName;
    private String groupImage;
    private List<TribeModel> child;
    public boolean enableQuit;
    public boolean enableEdit;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setChild(List<TribeModel> child) {
        this.child = child;
    }

    public List<TribeModel> getChild() {
        return child;
    }
}
