// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): the IM client, with accounts, login state and every user's conversations kept in memory in this process (no server).
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    static final int EM_NO_ERROR = 0;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int FILE_UPLOAD_FAILED = 403;

    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMCallManager callManager = new EMCallManager(this);
    private Context context;
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    private EMClient() {
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    /**
     * The first login of a user name opens its account with the given password; later logins
     * must give the same password. Messages sent to the user while logged out reach the message
     * listeners right after the callback's onSuccess.
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                callback.onError(INVALID_USER_NAME, "username is invalid");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                callback.onError(INVALID_PASSWORD, "password is invalid");
                return;
            }
            if (currentUser != null) {
                callback.onError(USER_ALREADY_LOGIN, "The user is already logged in");
                return;
            }
            String known = passwords.get(username);
            if (known != null && !known.equals(password)) {
                callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
                return;
            }
            passwords.put(username, password);
            currentUser = username;
        }
        callback.onSuccess();
        chatManager.deliverOfflineMessages(username);
    }

    /**
     * Ends any call and drops the loaded conversations; the stored ones stay for the next login.
     */
    public int logout(boolean unbindToken) {
        synchronized (this) {
            if (currentUser == null) {
                return USER_NOT_LOGIN;
            }
            currentUser = null;
        }
        callManager.onLogout();
        chatManager.onLogout();
        return EM_NO_ERROR;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    Context getContext() {
        return context;
    }

    /** The stored conversations of a user, by conversation id. */
    synchronized Map<String, EMConversation> storeOf(String username) {
        Map<String, EMConversation> store = conversationsByUser.get(username);
        if (store == null) {
            store = new HashMap<>();
            conversationsByUser.put(username, store);
        }
        return store;
    }
}
