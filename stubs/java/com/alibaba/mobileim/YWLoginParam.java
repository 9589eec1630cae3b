// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) login parameters, which are not served by any
// registry. Only the members the app calls.
package com.alibaba.mobileim;

/**
 * The account and password of an IM login.
 */
public class YWLoginParam {
    final String userId;
    final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
