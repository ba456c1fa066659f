/*
 * Wraps a PopupWindow built from a content view the caller supplies. Showing it with
 * showAtLocation dims the host window to half opacity, and dismissing it restores full opacity.
 * The Context is cast to Activity whenever the window is dimmed or restored, so it must be an
 * Activity.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopShare extends PopupWindow {

    Context mContext;

    public PopShare(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mContext = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        popOutShadow();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        // Set again on each showAtLocation, replacing any dismiss listener a caller set before
        // showing.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = ((Activity) mContext).getWindow().getAttributes();
            lp1.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(lp1);
        });
    }
}
