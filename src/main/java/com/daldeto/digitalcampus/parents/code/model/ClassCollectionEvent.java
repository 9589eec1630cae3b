/*
 * Event object that pairs a dtId with a boolean key flag; both can be set again after
 * construction.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class ClassCollectionEvent {
    private String dtId;
    /**
     * The constructor's argument always overwrites this false default.
     */
    private boolean key = false;

    public ClassCollectionEvent(String dtId, boolean key) {
        this.dtId = dtId;
        this.key = key;
    }

    public String getDtId() {
        return dtId;
    }

    public void setDtId(String dtId) {
        this.dtId = dtId;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }
}
