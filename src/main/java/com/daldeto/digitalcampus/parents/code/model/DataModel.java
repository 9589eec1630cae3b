package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;

/**
 * Page wrapper. Endpoints put the rows under different keys, so only one of content, list and
 * data is filled for a given response.
 */
public class DataModel<T> {

    public ArrayList<T> content;
    public ArrayList<T> list;
    public ArrayList<T> data;
}
