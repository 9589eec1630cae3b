// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) IM core, which is not served by any registry.
// Only the members the app calls; conversations are kept in memory.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one user's conversations, in the order they were first opened.
 */
public class YWIMCore {
    private final List<YWConversation> conversations = new ArrayList<>();

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public YWConversation getTribeConversation(long tribeId) {
            return find("tribe" + tribeId);
        }

        @Override
        public void deleteConversation(YWConversation conversation) {
            conversations.remove(conversation);
        }
    };

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /**
     * Records the conversation id (a new one is added once) and returns its chat intent.
     */
    Intent open(String conversationId, String title, Intent intent) {
        if (find(conversationId) == null) {
            conversations.add(new YWConversation(conversationId, title, intent));
        }
        return intent;
    }

    List<YWConversation> getConversations() {
        return conversations;
    }

    private YWConversation find(String conversationId) {
        for (YWConversation c : conversations) {
            if (c.getConversationId().equals(conversationId)) {
                return c;
            }
        }
        return null;
    }
}
