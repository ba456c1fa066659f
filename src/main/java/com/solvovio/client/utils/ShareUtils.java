package com.solvovio.client.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.view.pop.PopShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share panel: a bottom sheet with WeChat, Moments, QQ and Weibo that hands the page or image
 * to Umeng's ShareAction for the chosen platform. A ShareCallback, when given, runs once the
 * platform reports the share as done.
 */
public class ShareUtils {

    public interface ShareCallback {
        void onShared();
    }

    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "微博"};

    public static void share(Activity activity, ShareInfoBean info) {
        share(activity, activity.getWindow().getDecorView(), info, null);
    }

    public static void share(Activity activity, View anchor, ShareInfoBean info) {
        share(activity, anchor, info, null);
    }

    public static void showShare(Activity activity, View anchor, ShareInfoBean info) {
        share(activity, anchor, info, null);
    }

    public static void showShare(Activity activity, View anchor, ShareInfoBean info, ShareCallback callback) {
        share(activity, anchor, info, callback);
    }

    /**
     * Shares the page the server describes. Nothing opens when there is no share info or the
     * server marks it as not shareable (can_share other than 1).
     */
    public static void share(Activity activity, View anchor, ShareInfoBean info, ShareCallback callback) {
        if (info == null || !info.canShare()) {
            Toast.makeText(activity, "暂不支持分享", Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, anchor, info.img, info.url, info.title, info.desc, callback);
    }

    /**
     * Shares a web page built from its parts; an empty thumbnail leaves the page without one.
     */
    public static void share(Activity activity, View anchor, String thumb, String url, String title, String desc) {
        share(activity, anchor, thumb, url, title, desc, null);
    }

    private static void share(Activity activity, View anchor, String thumb, String url, String title, String desc, ShareCallback callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (!TextUtils.isEmpty(thumb)) {
            web.setThumb(new UMImage(activity, thumb));
        }
        showPanel(activity, anchor, platform -> new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener(activity, callback)).share());
    }

    public static void shareWeb(Activity activity, View anchor, UMWeb web, UMShareListener listener) {
        showPanel(activity, anchor, platform -> new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener != null ? listener : listener(activity, null)).share());
    }

    public static void share(Activity activity, View anchor, UMImage image, UMShareListener listener) {
        showPanel(activity, anchor, platform -> new ShareAction(activity).withMedia(image).setPlatform(platform).setCallback(listener != null ? listener : listener(activity, null)).share());
    }

    private interface PlatformAction {
        void share(SHARE_MEDIA platform);
    }

    private static UMShareListener listener(Activity activity, ShareCallback callback) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                if (callback != null) callback.onShared();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private static void showPanel(Activity activity, View anchor, PlatformAction action) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (16 * density);
        row.setPadding(0, pad, 0, pad);
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = text(activity, "取消", density);
        panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        PopShare pop = new PopShare(activity, panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = text(activity, PLATFORM_NAMES[i], density);
            item.setOnClickListener(v -> {
                pop.dismiss();
                action.share(platform);
            });
            row.addView(item, new LinearLayout.LayoutParams(0, (int) (56 * density), 1));
        }
        cancel.setOnClickListener(v -> pop.dismiss());
        pop.setOutsideTouchable(true);
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static TextView text(Activity activity, String label, float density) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }
}
