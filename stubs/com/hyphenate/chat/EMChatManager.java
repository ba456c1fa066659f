// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): sends messages between the users of this process, stores them in each user's conversations and hands received ones to the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** The logged-in user's loaded conversations, by conversation id. */
    private final Map<String, EMConversation> loaded = new HashMap<>();
    /** Messages that reached a user while logged out, handed to the listeners at the next login. */
    private final Map<String, List<EMMessage>> offline = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Loads every stored conversation of the logged-in user with its newest message. */
    public synchronized void loadAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        for (EMConversation conversation : client.storeOf(user).values()) {
            if (!loaded.containsKey(conversation.getUserName())) {
                conversation.reload();
                loaded.put(conversation.getUserName(), conversation);
            }
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(loaded);
    }

    /**
     * Returns the loaded conversation, else loads it from the store, else creates it when asked
     * to; null when there is none, or nobody is logged in.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = loaded.get(id);
        if (conversation != null) {
            return conversation;
        }
        String user = client.getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, EMConversation> store = client.storeOf(user);
        conversation = store.get(id);
        if (conversation != null) {
            conversation.reload();
        } else if (createIfNotExists) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        } else {
            return null;
        }
        loaded.put(id, conversation);
        return conversation;
    }

    /** Removes the conversation from the loaded ones, and from the store when deleteMessages is set. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation removed = loaded.remove(username);
        String user = client.getCurrentUser();
        if (deleteMessages && user != null) {
            EMConversation stored = client.storeOf(user).remove(username);
            removed = removed != null ? removed : stored;
        }
        return removed != null;
    }

    /**
     * Uploads a file message's file (a failed upload goes to its status callback), stores the message
     * in the sender's conversation, reports success to its status callback, then delivers it: to the
     * peer of a chat (to the listeners if that is the logged-in user, otherwise at the peer's next
     * login), and to the logged-in user for a group or room message sent by another member. A
     * message needs a logged-in user or a sender set on it.
     */
    public void sendMessage(EMMessage message) {
        String sender = message.getFrom();
        String current = client.getCurrentUser();
        if (sender == null) {
            message.onSendFailed(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            try {
                ((EMFileMessageBody) message.getBody()).upload();
            } catch (IOException e) {
                message.onSendFailed(EMClient.FILE_UPLOAD_FAILED, e.getMessage());
                return;
            }
        }
        EMConversation.EMConversationType type = conversationType(message.getChatType());
        String recipient = null;
        synchronized (this) {
            conversationOf(sender, message.getTo(), type).append(message, false);
            if (type == EMConversation.EMConversationType.Chat) {
                if (!sender.equals(message.getTo())) {
                    recipient = message.getTo();
                    conversationOf(recipient, sender, type).append(message, true);
                }
            } else if (current != null && !current.equals(sender)) {
                recipient = current;
                conversationOf(recipient, message.getTo(), type).append(message, true);
            }
            if (recipient != null && !recipient.equals(current)) {
                List<EMMessage> waiting = offline.get(recipient);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    offline.put(recipient, waiting);
                }
                waiting.add(message);
            }
        }
        message.onSent(System.currentTimeMillis());
        if (recipient != null && recipient.equals(current)) {
            notifyReceived(Collections.singletonList(message));
        }
    }

    void deliverOfflineMessages(String username) {
        List<EMMessage> waiting;
        synchronized (this) {
            waiting = offline.remove(username);
        }
        if (waiting != null && !waiting.isEmpty()) {
            notifyReceived(waiting);
        }
    }

    synchronized void onLogout() {
        loaded.clear();
    }

    private void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(new ArrayList<>(messages));
        }
    }

    /** The conversation in a user's store, loaded too when that user is the logged-in one. */
    private EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        if (user.equals(client.getCurrentUser())) {
            return getConversation(id, type, true);
        }
        Map<String, EMConversation> store = client.storeOf(user);
        EMConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
