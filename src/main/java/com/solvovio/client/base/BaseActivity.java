/*
 * Base screen for the app's activities. It binds views with ButterKnife when a layout is set, then
 * offers helpers that configure an optional toolbar: a left button, a title or search box, and a
 * right button whose icon can show a music-playing animation. Lifecycle hooks refresh that music
 * icon on resume and pause, hand the activity to the video player manager, and pass activity
 * results to the UMeng share API. On destroy it unbinds views and disposes the RxJava
 * subscriptions held in one shared CompositeDisposable. It also offers a reusable loading dialog
 * with a 30-second auto-dismiss, toasts, a 600 ms tap debounce, and small parameter and list
 * checks.
 */
package com.solvovio.client.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovio.client.App;
import com.solvovio.client.base.auth.LoginGuardHandler;
import com.solvovio.client.base.auth.LoginNavigator;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.event.SearchEvent;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.fewa.xhea.R;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity implements LoginNavigator {

    /**
     * Toolbar views filled in by BaseActivity_ViewBinding; any of them may stay null when the
     * layout lacks that id, which is why every helper null-checks them.
     */
    protected LinearLayout btnLeft;
    protected TextView leftText;
    protected ImageView leftIcon;
    protected TextView titleText;
    protected LinearLayout btnRight;
    protected TextView rightText;
    public ImageView rightIcon;
    /**
     * Second right-side icon used by setRight(int, ...); it is kept apart from rightIcon so
     * music-icon updates never overwrite a custom icon.
     */
    protected ImageView right_icon2;
    protected Toolbar toolbar;
    protected LinearLayout ll_search;
    protected TextView tv_search;
    protected TabLayout tab_layout;


    /**
     * Same object as this, set in onCreate and used as the Context for colors and dialogs, so
     * those helpers need onCreate to have run.
     */
    protected BaseActivity mContext;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * When true, onResume and onPause refresh the music icon; a subclass can clear it to keep its
     * own right icon untouched.
     */
    protected boolean isUpdateMusicIcon = true;
    /**
     * Resource id, not a color value, of the current toolbar background; updateMusicIcon compares
     * it to choose white or dark icon variants, and setToolbarAccent and setToolbarWhite update
     * it.
     */
    int toolbarColor = R.color.colorAccent;

    private Unbinder mUnbinder;

    /**
     * Proxy over LoginNavigator whose calls all pass through a LoginGuardHandler built around this
     * activity.
     */
    protected LoginNavigator iLogin;

    protected int page = 1;
    public boolean isApplication = false;

    /**
     * 页面创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created only when absent, so a container a subclass assigns before calling super is
        // kept.
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();

        // A java.lang.reflect.Proxy sends every LoginNavigator method called on iLogin to the
        // handler's invoke instead of running it directly.
        iLogin = (LoginNavigator) Proxy.newProxyInstance(getClassLoader(), new Class[]{LoginNavigator.class},
                new LoginGuardHandler(mContext));
    }

    @Override
    public void toLogin(Intent intent) {
        // Direct implementation with no guard; calling toLogin on iLogin goes through the handler
        // instead.
        startActivity(intent);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView so the views exist to be looked up; the
        // Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        // The right button starts hidden and shows only after setRight, setRightText or
        // setRightMusic.
        hideRight();
    }

    public void onClickBase(View view) {
        // Drops taps within 600 ms of the last accepted one, on top of the debouncing the binding
        // adds to the two buttons.
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_right:
                // The right button's default action opens the song detail screen, which goes with
                // the music icon that setRightMusic shows.
                startActivity(new Intent(BaseActivity.this,SongDetailActivity.class));
                break;
        }
    }

    /**
     * 设置时髦的Toolbar色调
     */
    public void setToolbarAccent() {
        int white = ContextCompat.getColor(mContext, R.color.white);
        int colorAccent = ContextCompat.getColor(mContext, R.color.colorAccent);
        if (titleText != null) titleText.setTextColor(white);
        if (leftText != null) leftText.setTextColor(white);
        if (rightText != null) rightText.setTextColor(white);
        if (leftIcon != null) leftIcon.setImageResource(R.mipmap.btn_back);
        if (rightIcon != null) rightIcon.setImageResource(R.mipmap.btn_play_white);
        if (toolbar != null) toolbar.setBackgroundColor(colorAccent);
        // Records the resource id so updateMusicIcon later picks the white animation and white
        // play icon.
        setToolbarColor(R.color.colorAccent);
    }

    /**
     * 设置白色的Toolbar
     */
    public void setToolbarWhite() {
        int colorNormal = ContextCompat.getColor(mContext, R.color.text_color_normal);
        int white = ContextCompat.getColor(mContext, R.color.white);
        if (titleText != null) titleText.setTextColor(colorNormal);
        if (leftText != null) leftText.setTextColor(colorNormal);
        if (rightText != null) rightText.setTextColor(colorNormal);
        if (leftIcon != null) leftIcon.setImageResource(R.mipmap.btn_back_black);
        if (rightIcon != null) rightIcon.setImageResource(R.mipmap.btn_play);
        if (toolbar != null) toolbar.setBackgroundColor(white);
        // Records white so updateMusicIcon picks the dark animation and dark play icon.
        setToolbarColor(R.color.white);

    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public int getToolbarColor() {
        return this.toolbarColor;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Title and search box share the middle slot: showing the title hides the search box, and
        // setSearch does the reverse.
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        if (ll_search != null) {
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the right icon and text and removes the click handler, but leaves btnRight's own
     * visibility and right_icon2 as they are.
     */
    public void setNoRight() {
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
        if (rightText != null) rightText.setVisibility(View.GONE);
        if (btnRight != null) {
            btnRight.setOnClickListener(null);
        }
    }

    public void hideToolbar(boolean hide) {
        if (toolbar != null) {
            toolbar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideLeft() {
        // INVISIBLE keeps the button's space in the layout, while hideRight uses GONE and frees
        // it.
        if (btnLeft != null) btnLeft.setVisibility(View.INVISIBLE);
    }

    public void hideRight() {
        if (btnRight != null) btnRight.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮
     */
    public void setLeftBack() {
        // Replaces the listener the binding attached with one that still goes through onClickBase,
        // so the id check sends btn_left to onBackPressed.
        if (btnLeft != null) {
            btnLeft.setOnClickListener(view -> {
                onClickBase(view);
            });
        }
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        if (leftIcon != null) leftIcon.setVisibility(View.VISIBLE);
        if (leftText != null) leftText.setVisibility(View.GONE);
    }

    /**
     * 自定义左侧操作按钮
     *
     * @param resId 图标资源
     * @param click A Click
     */
    public void setLeft(int resId, View.OnClickListener click) {
        if (btnLeft != null) btnLeft.setOnClickListener(click);
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        if (leftIcon != null) leftIcon.setImageResource(resId);
        if (leftIcon != null) leftIcon.setVisibility(View.VISIBLE);
        if (leftText != null) leftText.setVisibility(View.GONE);
    }

    /**
     * 自定义右侧操作按钮
     *
     * @param resId 图标内容
     * @param click A Click
     */
    public void setRight(int resId, View.OnClickListener click) {
        if (btnRight != null) btnRight.setOnClickListener(click);
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        // Uses right_icon2 and hides rightIcon; because updateMusicIcon acts only on a visible
        // rightIcon, the custom icon is left alone on resume and pause.
        if (right_icon2 != null) right_icon2.setImageResource(resId);
        if (right_icon2 != null) right_icon2.setVisibility(View.VISIBLE);
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
        if (rightText != null) rightText.setVisibility(View.GONE);
    }

    /**
     * 自定义右侧操作按钮
     *
     * @param text  文本内容
     * @param click A Click
     */
    public void setRight(String text, View.OnClickListener click) {
        if (btnRight != null) btnRight.setOnClickListener(click);
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        if (rightText != null) rightText.setText(text);
        if (rightText != null) rightText.setVisibility(View.VISIBLE);
        if (right_icon2 != null) right_icon2.setVisibility(View.GONE);
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
    }

    /**
     * 添加搜索框
     *
     * @param click A Click
     */
    public void setSearch(View.OnClickListener click) {
        if (ll_search != null)
            ll_search.setOnClickListener(click);
        if (ll_search != null) ll_search.setVisibility(View.VISIBLE);
        if (titleText != null)
            titleText.setVisibility(View.GONE);

    }

    /**
     * 设置右侧有播放图标
     *
     */
    public void setRightMusic() {
        // Makes rightIcon visible so the lifecycle refresh in updateMusicIcon can animate it; a
        // tap goes through onClickBase to the song detail screen.
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(v -> {
                onClickBase(v);
            });
        }
        if (rightText != null) rightText.setVisibility(View.GONE);
        if (rightIcon != null) rightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧显示的文字
     *
     * @param text 显示的文字
     */
    public void setRightText(CharSequence text) {
        // Changes only visibility and text; the click listener from an earlier setRight call or
        // from the binding is kept.
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        if (rightText != null) rightText.setText(text);
        if (rightText != null) rightText.setVisibility(View.VISIBLE);
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
    }

    /**
     * 设置左侧显示的文字
     *
     * @param text 显示的文字
     */
    public void setLeftText(CharSequence text) {
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        // Text replaces the back icon, but a tap still goes through onClickBase and acts as back.
        if (btnLeft != null) btnLeft.setOnClickListener(v -> onClickBase(v));
        if (leftText != null) leftText.setVisibility(View.VISIBLE);
        if (leftText != null) leftText.setText(text);
        if (leftIcon != null) leftIcon.setVisibility(View.GONE);
    }

    /**
     * @param isChangeAni 是否播放动画
     */
    public void updateMusicIcon(boolean isChangeAni) {
        // Acts only while the music icon is visible. It animates while music plays or when forced,
        // and otherwise shows the static play icon. White variants pair with the accent toolbar.
        if (rightIcon != null && rightIcon.getVisibility() == View.VISIBLE) {
            if (MusicPlayerManager.getInstance().isPlaying() || isChangeAni) {
                AnimationDrawable animationDrawable;
                // The field defaults to colorAccent, so the white variants are used unless
                // setToolbarWhite has been called.
                if (getToolbarColor() == R.color.colorAccent) {
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_music_white);
                } else {
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_music);
                }
                rightIcon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                    if (getToolbarColor() == R.color.colorAccent) {
                        rightIcon.setImageResource(R.mipmap.btn_play_white);
                    } else {
                        rightIcon.setImageResource(R.mipmap.btn_play);
                    }
            }
        }
    }

    private void hideMusicIcon() {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 页面将要显示到时候
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the video player manager on every resume.
        VideoPlayerManager.getInstance().setActivity(this);
        if (isUpdateMusicIcon)
            updateMusicIcon(false);
    }

    /**
     * 页面暂停的时候
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isUpdateMusicIcon)
            updateMusicIcon(false);
    }

    /**
     * 主页面销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so helpers called afterwards find nulls and do
        // nothing; disposing also cancels a pending loading-dialog timer.
        if (mUnbinder != null) mUnbinder.unbind();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    ImageView tipsIcon;
    TextView tipsText;

    public void showTips(String text, int icon) {
        // Each call inflates a fresh layout and a new Toast; tipsIcon and tipsText point only at
        // the most recent one.
        View tipsLayout = getLayoutInflater().inflate(R.layout.pop_tips, null, false);
        tipsIcon = (ImageView) tipsLayout.findViewById(R.id.tips_icon);
        tipsText = (TextView) tipsLayout.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(icon); // 设置图片
        tipsText.setText(text); // 设置文字
        ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
        // Sets the text width to 375 dp, converted to pixels for this display.
        layoutParams.width = AppUiUtils.dpToPx(this, 375);
        tipsText.setLayoutParams(layoutParams);
        Toast toastStart = new Toast(this); // 创建Toast
        toastStart.setGravity(Gravity.TOP, 0, 0); // 设置显示位置
        toastStart.setDuration(Toast.LENGTH_SHORT); // 设置显示时长
        toastStart.setView(tipsLayout); // 设置显示的视图
        toastStart.show(); // 显示此Toast
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the UMeng share SDK so its share or login callbacks can complete;
        // subclasses that override this should call super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected AlertDialog loadingDialog;
    private Disposable loadingTimer;

    /**
     * Reuses one dialog. Each call replaces the previous call's timer with a dismiss of that
     * dialog 30 seconds later.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = (new AlertDialog.Builder(mContext))
                    .setView(R.layout.layout_loading)
                    .show();
        } else {
            loadingDialog.show();
        }
        // Captures the current dialog, so if showLoadingDialogLong later replaces loadingDialog,
        // this timer still dismisses only the instance it was started for.
        final AlertDialog dialog = loadingDialog;
        // In RxJava 2, remove also disposes, so the previous timer is cancelled and the countdown
        // restarts; for example, calls at 0 s and 20 s dismiss at 50 s.
        if (loadingTimer != null) mCompositeDisposable.remove(loadingTimer);
        mCompositeDisposable.add(loadingTimer = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }));
    }

    public void showLoadingDialogLong() {
        // Dismisses the current dialog, then builds a new non-cancelable one with no timer, so it
        // stays up until hideLoadingDialog is called.
        hideLoadingDialog();
        loadingDialog = (new AlertDialog.Builder(mContext))
                .setView(R.layout.layout_loading)
                .setCancelable(false)
                .show();
    }

    public void hideLoadingDialog() {
        // Only dismisses; the dialog object is kept so showLoadingDialog can show it again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showToast(String msg) {
        // Uses the context held by CacheUtils rather than this activity, and returns silently when
        // that context is null or the message is null or empty.
        if (CacheUtils.getContext() == null) return;
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(CacheUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public int getColorByRes(int materialGreen) {
        return ContextCompat.getColor(mContext, materialGreen);
    }

    private long lastClickTime;

    /**
     * Returns true for a tap within 600 ms of the last accepted one, and rejected taps do not move
     * lastClickTime. Example: accepted at 1000 ms, a tap at 1500 ms gives 500 and is rejected, a
     * tap at 1700 ms gives 700, is accepted and becomes the new base. lastClickTime starts at 0,
     * so the first tap passes.
     */
    public boolean doubleClick() {
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        if (timeInterval <= 600) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * Returns true after posting a SearchEvent on the default EventBus when App.token is null or
     * empty; returns false without posting when a token exists.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(App.token)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent());
            return true;
        }
        return false;
    }

    protected void addParams(Map<String, String> params, String key, String value) {
        // A null map, empty key or empty value is skipped, so an existing entry is never
        // overwritten with an empty value.
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }

    protected int dip2px(float dpValue) {
        return AppUiUtils.dpToPx(mContext, dpValue);
    }


    protected boolean checkNull(List list) {
        // True for a null or empty list.
        return list == null || list.isEmpty() || list.size() == 0;
    }


}
