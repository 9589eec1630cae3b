// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) system message, which is not served by any
// registry. Only the members the app calls, plus a constructor.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;

/**
 * A system message such as a friend request; subType 16 marks a request as agreed.
 */
public class YWSystemMessage extends YWMessage {
    private int subType;

    public YWSystemMessage(String authorUserId, String authorAppkey) {
        super(authorUserId, authorAppkey);
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
