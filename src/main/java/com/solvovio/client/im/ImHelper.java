/*
 * Singleton that sets up the Hyphenate chat client. init2 initializes the client, logs in on a new
 * thread with the stored user id, and registers CallReceiver for incoming calls on the given
 * context. unregisterCallReceiver can act only after init2 has set that context.
 */
package com.solvovio.client.im;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.solvovio.client.App;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.utils.CacheUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import io.reactivex.Observable;

public class ImHelper {

    private static final String TAG = "ImHelper";

    private static ImHelper instance;

    private Context context;

    private CallReceiver callReceiver;

    public static ImHelper getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    private ImHelper() {
    }

    public void init2(Context context) {
        Log.d(TAG, "init: ==========================================初始化环信======================================");
            this.context = context;
            // The client is initialized with CacheUtils' context, while the receiver is registered
            // on the context passed in.
            EMClient.getInstance().init(CacheUtils.getContext(), new EMOptions());
            EMClient.getInstance().setDebugMode(false);
            // Runs the login off the calling thread; errors are printed and otherwise ignored.
            Observable.just(UserPrefs.getUserId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribe(s -> loginChat(s), Throwable::printStackTrace);
            registerCallReceiver();
    }

    private void loginChat(String userId) throws Exception {
        // Logs in only when a token exists and the user id is non-empty, using the id as both
        // username and password; on success it loads groups and conversations.
        if (App.token != null && !TextUtils.isEmpty(userId)) {
            EMClient.getInstance().login(userId, userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    com.socks.library.KLog.d("main", new Object[]{"登录环信聊天服务器成功！"});
                }

                @Override
                public void onError(int code, String message) {
                    com.socks.library.KLog.d("main", new Object[]{"登录环信聊天服务器失败！" + message + code});
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    private void registerCallReceiver(){
        IntentFilter callFilter=new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // Reuses one receiver instance, but each call registers it again.
        if(callReceiver==null){
            callReceiver=new CallReceiver();
        }
        context.registerReceiver(callReceiver, callFilter);
    }

    public void unregisterCallReceiver() {
        // Does nothing before init2 has run.
        if(context!=null && callReceiver!=null){
            context.unregisterReceiver(callReceiver);
        }
    }

    /**
     * Intent extra key that CallReceiver sets to true for an incoming call.
     */
    public final static String comingCallExtra = "isComingCall";


}
