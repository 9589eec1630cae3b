// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) cached contact, which is not served by any
// registry. Only the members the app calls.
package com.alibaba.mobileim.contact;

/**
 * One contact in the local contact cache.
 */
public interface IYWDBContact {
    String getUserId();
}
