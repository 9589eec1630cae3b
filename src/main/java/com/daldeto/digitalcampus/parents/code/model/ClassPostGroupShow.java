/*
 * Pairs a parent name with its child items; type starts as an empty string rather than null.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;

/**
 * 展示在ui上的树形结构
 */
public class ClassPostGroupShow {
    public String type = "";
    public String parentName;
    public ArrayList<ClassGroupItemValue> childList;
}
