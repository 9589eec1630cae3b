package com.daldeto.digitalcampus.parents.code.model;

/**
 * OAuth token body returned by login, read without an envelope.
 */
public class Token {

    public String access_token;
    private String refresh_token;

    public String getRefresh_token() {
        return refresh_token;
    }
}
