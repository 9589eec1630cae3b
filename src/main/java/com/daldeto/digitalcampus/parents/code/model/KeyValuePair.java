package com.daldeto.digitalcampus.parents.code.model;

/**
 * Row of the campus list (getCampusList). No fields are read anywhere.
 */
public class KeyValuePair {
}
