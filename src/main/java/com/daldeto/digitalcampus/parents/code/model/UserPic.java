/*
 * Holds one user's avatar string and nothing else.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class UserPic {
	/** 用户的头像 */
	public String avatar;
}
