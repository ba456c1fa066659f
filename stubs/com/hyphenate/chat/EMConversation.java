// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): one conversation of the logged-in user, kept in memory (its stored history plus the messages loaded from it).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    /** Every message of the conversation, oldest first: the local store. */
    private final List<EMMessage> stored = new ArrayList<>();
    /** The newest part of the store that is loaded, oldest first. */
    private final List<EMMessage> loaded = new ArrayList<>();
    private int unreadCount;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** The peer's user name for a chat, the group id for a group. */
    public String getUserName() {
        return conversationId;
    }

    EMConversationType getType() {
        return type;
    }

    /** The loaded messages, oldest first, as a new list. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(loaded);
    }

    /** The number of stored messages, loaded or not. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadCount;
    }

    public synchronized void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (the newest ones when it is null
     * or empty) ahead of the loaded ones and returns them oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            end = indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        int start = Math.max(0, end - Math.max(pageSize, 0));
        List<EMMessage> page = new ArrayList<>(stored.subList(start, end));
        List<EMMessage> older = new ArrayList<>();
        for (EMMessage message : page) {
            if (!loaded.contains(message)) {
                older.add(message);
            }
        }
        loaded.addAll(0, older);
        return page;
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    synchronized void append(EMMessage message, boolean unread) {
        stored.add(message);
        loaded.add(message);
        if (unread) {
            unreadCount++;
        }
    }

    /** Keeps only the newest stored message loaded, as after a fresh load. */
    synchronized void reload() {
        loaded.clear();
        if (!stored.isEmpty()) {
            loaded.add(stored.get(stored.size() - 1));
        }
    }

    synchronized boolean isEmpty() {
        return stored.isEmpty();
    }
}
