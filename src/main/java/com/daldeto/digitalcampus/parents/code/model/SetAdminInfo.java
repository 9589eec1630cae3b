package com.daldeto.digitalcampus.parents.code.model;

/**
 * @Descrip 设置管理员信息
 */
public class SetAdminInfo {
    /**
     * 成员id
     */
    public String id;
    /**
     * 设置类型(0：设置管理员，1：取消管理员)
     */
    public String role="0";
}
