package com.daldeto.digitalcampus.parents.code.model;

/**
 * 功能: 个人空间更新
 */

public class PersonalPostUpdateEvent {
}
