package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;

/**
 * List envelope: the server sends the rows as a JSON array under data.
 */
public class BaseListDataModel<T> {

    public ArrayList<T> data;
}
