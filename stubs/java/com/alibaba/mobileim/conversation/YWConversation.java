// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) conversation, which is not served by any
// registry. The app uses no member; the constructor and getters are the stand-in's own plumbing.
package com.alibaba.mobileim.conversation;

import android.content.Intent;

/**
 * One conversation opened by the user: with a contact or in a group chat. toString gives its title.
 */
public class YWConversation {
    private final String conversationId;
    private final String title;
    private final Intent intent;

    public YWConversation(String conversationId, String title, Intent intent) {
        this.conversationId = conversationId;
        this.title = title;
        this.intent = intent;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Opens the chat screen of this conversation.
     */
    public Intent getIntent() {
        return intent;
    }

    @Override
    public String toString() {
        return title;
    }
}
