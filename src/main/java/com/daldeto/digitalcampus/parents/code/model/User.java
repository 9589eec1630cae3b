/*
 * Follow-list row with two sets of identity fields and a head image, all kept as Strings without
 * parsing. Only focusStatus and type have setters, so they are the only values a screen can change
 * on a row after it loads.
 */
package com.daldeto.digitalcampus.parents.code.model;

/**
 * A follow-list row. Rows with gzrName use gzrid and type; the others use id, name and
 * focusStatus.
 */
public class User {

    private String id;
    private String name;
    private String headimage;
    private String focusStatus;
    private String gzrid;
    private String gzrName;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getFocusStatus() {
        return focusStatus;
    }

    /**
     * Stores the value as given; nothing here checks it against known status codes.
     */
    public void setFocusStatus(String focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getGzrid() {
        return gzrid;
    }

    public String getGzrName() {
        return gzrName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
