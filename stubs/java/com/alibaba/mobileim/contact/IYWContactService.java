// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) contact service, which is not served by any
// registry. Only the members the app calls; the stand-in keeps contacts in memory (see YWIMKit).
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;

import java.util.List;

/**
 * The signed-in user's IM contacts and friend requests.
 */
public interface IYWContactService {
    List<IYWDBContact> getContactsFromCache();

    void addContact(String userId, String appKey, String nickName, String message, IWxCallback callback);

    void ackAddContact(String userId, String appKey, boolean accept, String message, IWxCallback callback);

    void updateContactSystemMessage(YWSystemMessage message);
}
