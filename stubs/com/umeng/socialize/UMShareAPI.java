// Stand-in for Umeng share SDK (com.umeng.socialize share-core/share-wx, not served; WeChat/QQ/Weibo apps): sign-in and profile requests. No platform app is here, so the stand-in plays the user who completes each step: the listener hears onStart, then onComplete on the main thread, with values made from the platform and this app (the same user id each time; a new access token per sign-in). The answers arrive when the platform would return to the app: at onActivityResult, or on the main thread's next turn.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();

    private UMShareAPI(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Signs in on the platform: onComplete(ACTION_AUTHORIZE) with uid, openid, unionid and access_token. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!canSignIn(platform)) {
            answer(() -> listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE,
                    new UnsupportedOperationException(platform + " does not support sign-in")));
            return;
        }
        final Map<String, String> data = identity(platform);
        String token = UUID.randomUUID().toString().replace("-", "");
        data.put("access_token", token);
        data.put("accessToken", token);
        data.put("expires_in", "7200");
        answer(() -> listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data));
    }

    /**
     * The signed-in user's profile: onComplete(ACTION_GET_PROFILE) with the ids and screen_name,
     * name, gender and profile_image_url.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!canSignIn(platform)) {
            answer(() -> listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new UnsupportedOperationException(platform + " does not support sign-in")));
            return;
        }
        final Map<String, String> data = identity(platform);
        String name = platform.getShowWord() + "用户" + data.get("uid").substring(0, 6);
        data.put("screen_name", name);
        data.put("name", name);
        data.put("gender", "");
        data.put("profile_image_url", "");
        data.put("iconurl", "");
        answer(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data));
    }

    /** The platform returns to the app here: answers still waiting are delivered now. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        deliverPending();
    }

    void answer(Runnable callback) {
        synchronized (pending) {
            pending.add(callback);
        }
        mainHandler.post(this::deliverPending);
    }

    void deliverPending() {
        List<Runnable> ready;
        synchronized (pending) {
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable callback : ready) {
            callback.run();
        }
    }

    private static boolean canSignIn(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.SINA;
    }

    /** This device's user on the platform: the same ids for the same platform and app. */
    private Map<String, String> identity(SHARE_MEDIA platform) {
        String seed = platform.name() + ":" + appContext.getPackageName();
        String uid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        return data;
    }
}
