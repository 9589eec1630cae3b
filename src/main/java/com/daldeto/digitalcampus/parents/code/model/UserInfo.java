package com.daldeto.digitalcampus.parents.code.model;

/**
 * Payload of the userInfo request. No fields are read anywhere.
 */
public class UserInfo {
}
