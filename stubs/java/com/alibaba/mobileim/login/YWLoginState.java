// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) login state, which is not served by any
// registry. Only the constants the app reads.
package com.alibaba.mobileim.login;

/**
 * IM login state, carried as an int in broadcasts.
 */
public enum YWLoginState {
    success(0),
    logining(1);

    private final int value;

    YWLoginState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
