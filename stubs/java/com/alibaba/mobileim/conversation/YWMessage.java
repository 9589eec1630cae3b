// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) message, which is not served by any registry.
// Only the members the app calls, plus a constructor.
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

/**
 * An IM message; travels in intent extras as a Serializable.
 */
public class YWMessage implements Serializable {
    private final String authorUserId;
    private final String authorAppkey;

    public YWMessage(String authorUserId, String authorAppkey) {
        this.authorUserId = authorUserId;
        this.authorAppkey = authorAppkey;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorAppkey() {
        return authorAppkey;
    }
}
