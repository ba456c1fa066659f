// Stand-in for Tencent GDT ads SDK (com.qq.e, vendor SDK, not served; ad service): a banner ad view. There is no ad service here, so every load ends in onNoAD and the banner stays empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    /** The "no ad to show" error code. */
    static final int ERROR_NO_AD = 5004;
    private static final int MIN_REFRESH_SECONDS = 30;
    private static final int MAX_REFRESH_SECONDS = 120;

    private final String appId;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** 0 turns refreshing off; other values are kept between 30 and 120 seconds. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds == 0 ? 0 : Math.max(MIN_REFRESH_SECONDS, Math.min(MAX_REFRESH_SECONDS, seconds));
    }

    /** Asks for an ad; the listener hears onNoAD on the main thread. */
    public void loadAD() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for app " + appId + ", position " + posId));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
