// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) conversation service, which is not served by
// any registry. Only the members the app calls; the stand-in keeps conversations in memory (see YWIMCore).
package com.alibaba.mobileim.conversation;

/**
 * The signed-in user's conversations.
 */
public interface IYWConversationService {
    /**
     * The conversation of group chat (tribe) tribeId, or null when none has been opened.
     */
    YWConversation getTribeConversation(long tribeId);

    void deleteConversation(YWConversation conversation);
}
