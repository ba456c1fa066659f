package com.solvovio.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks. The transparent forms let the content run under a see-through status bar
 * (callers pad their top views by getStatusBarHeight); the boolean asks for dark icons, which
 * Android offers from 6.0 on. setStatusBar gives a white bar with dark icons.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        if (height <= 0) {
            height = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    public static void setTranslucent(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, false);
    }

    public static void setTransparentStatusBar(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void applyTransparent(Activity activity) {
        setTranslucent(activity, false);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTranslucent(activity, false);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucent(activity, false);
    }

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, true);
    }

    /**
     * A solid status bar: white with dark icons when darkIcons is set (from 6.0 on), otherwise
     * black with light icons. The content stays below it.
     */
    public static void setStatusBar(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        boolean dark = darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        window.setStatusBarColor(dark ? Color.WHITE : Color.BLACK);
        window.getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    /**
     * Switches only the icon colour: dark icons when darkIcons is set (from 6.0 on).
     */
    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
