// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) UI kit, which is not served by any registry.
// Only the members the app calls. There is no IM server: login always succeeds for the user it is given,
// contacts and conversations live in memory, and the chat screen is the plain YWChattingActivity.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One user's IM: login, contacts, conversations and the chat screens.
 */
public class YWIMKit {
    private final String userId;
    private final YWIMCore imCore = new YWIMCore();
    private final ContactService contactService = new ContactService();

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            callback.onSuccess(param.userId);
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    /**
     * Identifies this kit to its conversation fragment (argument "user_context").
     */
    public Serializable getUserContext() {
        return userId;
    }

    /**
     * Opens (and records) the chat with the contact userId.
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return imCore.open("p2p" + userId, "与 " + userId + " 的会话", chatIntent("与 " + userId + " 聊天"));
    }

    /**
     * Opens (and records) the chat of group tribeId.
     */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return imCore.open("tribe" + tribeId, "群 " + tribeId + " 的会话", chatIntent("群聊 " + tribeId));
    }

    /**
     * The list of conversations opened so far.
     */
    public Fragment getConversationFragment() {
        return new YWConversationFragment();
    }

    private Intent chatIntent(String title) {
        return new Intent(YWChannel.getApplication(), YWChattingActivity.class)
                .putExtra(YWChattingActivity.EXTRA_TITLE, title);
    }

    /**
     * Contacts added, accepted or removed in this process.
     */
    private static class ContactService implements IYWContactService {
        private final List<IYWDBContact> contacts = new ArrayList<>();
        private final List<YWSystemMessage> systemMessages = new ArrayList<>();

        @Override
        public List<IYWDBContact> getContactsFromCache() {
            return new ArrayList<>(contacts);
        }

        @Override
        public void addContact(String userId, String appKey, String nickName, String message, IWxCallback callback) {
            add(userId);
            callback.onSuccess();
        }

        @Override
        public void ackAddContact(String userId, String appKey, boolean accept, String message, IWxCallback callback) {
            if (accept) {
                add(userId);
            }
            callback.onSuccess();
        }

        @Override
        public void updateContactSystemMessage(YWSystemMessage message) {
            systemMessages.remove(message);
            systemMessages.add(message);
        }

        private void add(final String userId) {
            for (IYWDBContact c : contacts) {
                if (c.getUserId().equals(userId)) {
                    return;
                }
            }
            contacts.add(new IYWDBContact() {
                @Override
                public String getUserId() {
                    return userId;
                }
            });
        }
    }
}
