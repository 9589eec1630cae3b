package com.daldeto.digitalcampus.parents.code.model;

/**
 * Row of the group role list (selectGroupLists). No fields are read anywhere.
 */
public class TribeRoleModel {
}
