package com.daldeto.digitalcampus.parents.code.model;

/**
 * Plain field holder. Every field is a String that stays null until assigned.
 */
public class UserLogModel {
    public String userId;
    public String browser;
    public String token;
    public String platfromName;
    public String platfromNo;
    public String copyright;
    public String platformCode;
    public String loginDevice;
    public String macAddress;
}
