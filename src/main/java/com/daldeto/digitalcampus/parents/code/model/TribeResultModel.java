/*
 * Groups TribeModel lists into five categories: school, class, personal, otgr and admin lists.
 * Each list is exposed through a getter and setter pair. Setters store the list reference they are
 * given, so a getter returns that same object, and a list that was never set returns null.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;

public class TribeResultModel {

    private List<TribeModel> schoolLists;
    private List<TribeModel> classList;
    private List<TribeModel> personalGroupss;
    private List<TribeModel> otgr;
    private List<TribeModel> adminGroup;

    public List<TribeModel> getSchoolLists() {
        return schoolLists;
    }

    public void setSchoolLists(List<TribeModel> schoolLists) {
        this.schoolLists = schoolLists;
    }

    public List<TribeModel> getClassList() {
        return classList;
    }

    public void setClassList(List<TribeModel> classList) {
        this.classList = classList;
    }

    public List<TribeModel> getPersonalGroupss() {
        return personalGroupss;
    }

    public void setPersonalGroupss(List<TribeModel> personalGroupss) {
        this.personalGroupss = personalGroupss;
    }

    public List<TribeModel> getOtgr() {
        return otgr;
    }

    public void setOtgr(List<TribeModel> otgr) {
        this.otgr = otgr;
    }

    public List<TribeModel> getAdminGroup() {
        return adminGroup;
    }

    public void setAdminGroup(List<TribeModel> adminGroup) {
        this.adminGroup = adminGroup;
    }
}
