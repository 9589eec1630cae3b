package com.daldeto.digitalcampus.parents.code.yunwang;

/**
 * Reply body of ApiInterface.groupInfo (a group chat's details). Nothing reads its fields yet.
 */
public class GroupDetailInfo {
}
