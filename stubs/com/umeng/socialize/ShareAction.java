// Stand-in for Umeng share SDK (com.umeng.socialize share-core/share-wx, not served; WeChat/QQ/Weibo apps): a share to one platform. No platform app is here, so the stand-in plays the user who completes the share: the callback hears onStart, then onResult on the main thread (onError when there is nothing valid to share or no platform).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private final ShareContent content = new ShareContent();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        content.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        content.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final String problem = target == null ? "no platform to share to" : content.problem();
        if (listener != null) {
            listener.onStart(target);
        }
        UMShareAPI.get(activity).answer(() -> {
            if (listener == null) {
                return;
            }
            if (problem != null) {
                listener.onError(target, new IllegalArgumentException(problem));
            } else {
                listener.onResult(target);
            }
        });
    }
}
