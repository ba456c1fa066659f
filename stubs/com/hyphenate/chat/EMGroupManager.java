// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): the group manager; the groups known here are those the logged-in user has group conversations in.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private final EMClient client;
    private final List<String> groupIds = new ArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Loads the ids of the logged-in user's groups from the stored group conversations. */
    public synchronized void loadAllGroups() {
        groupIds.clear();
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        for (EMConversation conversation : client.storeOf(user).values()) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                groupIds.add(conversation.getUserName());
            }
        }
    }
}
