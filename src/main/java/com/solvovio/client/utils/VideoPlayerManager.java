/*
 * Keeps one process-wide IjkMediaPlayer and the GlobalMediaPlayer view built around it, and shows
 * that view as a system overlay window. init must run before any other method, because it creates
 * the player, registers this object as its prepared, completion, seek and buffering listener, and
 * builds the view. play resets the player, loads the item's lesson_url and prepares it
 * asynchronously, and onPrepared then records the duration and starts playback. Each player stage
 * is passed on to the view and broadcast as an EventBus MessageEvent. The overlay permission is
 * checked through reflection, and when it is missing showFloatingWindow offers a dialog that opens
 * the system settings page.
 */
package com.solvovio.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.socks.library.KLog;
import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.utils.ActivityStack;
import com.solvovio.client.view.GlobalMediaPlayer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerManager implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {

    private Context context;
    /**
     * Created by init and also handed to the view, so the view and this manager drive the same
     * player; it is null until init runs.
     */
    public IjkMediaPlayer player;

    private GlobalMediaPlayer playerView;


    public int durationInt;

    /**
     * Set in onPrepared from getDuration, in milliseconds; durationInt is the same value truncated
     * to int, which holds up to about 24 days.
     */
    public long duration;

    public static VideoPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is built when this holder class first loads, on the first getInstance call, and
     * class initialization runs once, so concurrent first calls share one object.
     */
    private static class InstanceHolder {
        private static VideoPlayerManager instance = new VideoPlayerManager();
    }

    private VideoPlayerManager() {

    }

    public void init(Context context) {
        // Kept for requestOverlayPermission, which starts the settings activity from this context.
        this.context = context;

        // The native libraries are loaded only on the first call; a repeated init still builds a
        // new player and view.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);

        playerView = new GlobalMediaPlayer(context, player);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    private Activity activity;

    /**
     * The activity also hosts the permission dialog shown by showFloatingWindow, so set it before
     * that call.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        playerView.setCurrActivity(activity);
    }


    /**
     * Set by showFloatingWindow and play, and sent with the completion event so listeners know
     * which item finished.
     */
    public StudyPlanBean.PlanItem currentPlanItem;

    public GlobalMediaPlayer getPlayerView() {
        return playerView;
    }

    //全局播放器
    public WindowManager     windowManager;
    /**
     * Both are created the first time the view is attached and are reused by updateFloatingLayout;
     * they stay null until then.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * The view is added to the window only while it has no parent, so later calls just swap the
     * item and optionally go full screen; without permission the item is still recorded but
     * nothing is shown.
     */
    public void showFloatingWindow(StudyPlanBean.PlanItem item, boolean isFullScreen) {
        this.currentPlanItem = item;

        if (canDrawOverlays(CacheUtils.getContext())) {
            if (playerView.getParent() == null) { //未添加到window上
                windowManager = (WindowManager) CacheUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );

                // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases use
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }

                // NOT_FOCUSABLE leaves key input to the app underneath, and WATCH_OUTSIDE_TOUCH
                // sends ACTION_OUTSIDE events to onFloatingTouch.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.x = 0;
                // With gravity TOP the y value is measured from the top, which pins the window
                // 112dp plus the status bar above the bottom edge. For example, a 2340 px long
                // side, 112dp at density 3 (336 px) and a 72 px status bar give y = 1932. This
                // needs a current activity on the stack.
                layoutParams.y = AppUiUtils.getScreenLongSide(ActivityStack.getInstance().getCurrentActivity())
                        - AppUiUtils.dpToPx(CacheUtils.getContext(), 112.0F)
                        - AppUiUtils.getStatusBarHeight(CacheUtils.getContext());

                KLog.d("dev", new Object[]{"当前类是: " + ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName()});
                KLog.d("dev", new Object[]{"全屏高度是: " + AppUiUtils.getScreenLongSide(ActivityStack.getInstance().getCurrentActivity())});
                KLog.d("dev", new Object[]{"dip2px: " + AppUiUtils.dpToPx(CacheUtils.getContext(), 112.0F)});
                KLog.d("dev", new Object[]{"getStatusBarHeight: " + AppUiUtils.getStatusBarHeight(CacheUtils.getContext())});
                KLog.d("dev", new Object[]{"有权限" + layoutParams.y});
                KLog.d("dev", new Object[]{"是否退出" + isFullScreen});

                //添加touch事件
                playerView.setOnTouchListener(this::onFloatingTouch);

                windowManager.addView(playerView, layoutParams);
                playerView.isShowWindows = true;
                playerView.isFullScreen = false;
            }

            // Runs on every call, whether or not the window was just added.
            playerView.setMediaBean(item);

            if (isFullScreen)
                playerView.showFullScreen();
        } else {
            AppUiUtils.showCancelConfirmDialog(activity, "未检测到权限，请开启悬浮窗权限", this::requestOverlayPermission);
        }
    }

    /**
     * An outside touch posts the layout change to the current thread's looper, so it runs after
     * this touch dispatch finishes.
     */
    private boolean onFloatingTouch(View v, MotionEvent event) {
        //检查屏幕外点击
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            new Handler().post(this::updateFloatingLayout);
        }
        return false;
    }

    private void updateFloatingLayout() {
        if (playerView.getParent() != null) {
            // This replaces all flags, which drops NOT_FOCUSABLE and WATCH_OUTSIDE_TOUCH, so the
            // window can now take focus and no longer gets outside touches.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            windowManager.updateViewLayout(playerView, layoutParams);
        }
    }

    /**
     * Its signature matches the dialog's confirm callback; if the reflection fails, the exception
     * is only printed and no settings page opens.
     */
    private void requestOverlayPermission(View view) {
        try {
            openOverlayPermissionSettings(context);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void play(StudyPlanBean.PlanItem item) {
        // Returns silently without permission, and leaves the current item and player untouched.
        if (!canDrawOverlays(CacheUtils.getContext())) return;

        currentPlanItem = item;
        playerView.setMediaBean(item);
        // reset returns the player to the idle state, the only state in which a new data source
        // can be set.
        player.reset();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PLAYER_ITEM_CHANGED, true));
        playerView.setDisplayHolder();
        try {
            player.setDataSource(item.lesson_url);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // This returns at once; playback continues in onPrepared when preparation ends.
        player.prepareAsync();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        //准备开始播放
        duration = player.getDuration();
        durationInt = (int) duration;

        playerView.onPrepared(mp);

        // Guards against calling start on a player that is already running.
        if (!player.isPlaying()) {
            player.start();
        }

        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PLAYER_PREPARED, true));
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Posted before the pause and carries the item that just finished.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PLAN_ITEM_COMPLETED, currentPlanItem));
        player.pause(); // 暂停播放器
        playerView.onCompletion(mp);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PLAYER_SEEK_COMPLETE, true));
        // Playback resumes after every seek, even when the player was paused before seeking.
        player.start();//继续播放
        playerView.onSeekComplete(mp);
    }

    public void closeFloatingPlayer() {
        // Does nothing while the view is not attached to a window.
        if (playerView.getParent() != null) {
            playerView.closePlayer();
        }
    }

    /***************************
     * 悬浮窗权限获取相关
     *************************************/
    private boolean canDrawOverlays(Context context) {
        Boolean result = true;
        // Below API 23 there is no runtime overlay check, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                result = (Boolean) Settings.class
                        .getDeclaredMethod("canDrawOverlays", Context.class)
                        .invoke(null, context);
            } catch (Exception e) {
                // 获取失败时默认视为有权限
            }
        }
        return result;
    }


    /**
     * On releases without ACTION_MANAGE_OVERLAY_PERMISSION the field lookup throws
     * NoSuchFieldException. NEW_TASK is set because the context may not be an Activity, and the
     * package URI opens the settings page for this app.
     */
    private static void openOverlayPermissionSettings(Context context)
            throws NoSuchFieldException, IllegalAccessException {
        Intent intent = new Intent(Settings.class
                .getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
                .get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
    /***************************
     * 悬浮窗权限获取相关
     *************************************/

}
