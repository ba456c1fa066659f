/*
 * Base activity for MVP screens that also owns a shared toolbar. onCreate inflates the layout from
 * getLayoutId, then binds views through ButterKnife, which fills the toolbar fields. It then
 * creates and attaches the presenter, hides the right button and finally calls initData, so
 * subclasses see bound views and a live presenter there. The toolbar helpers switch which parts of
 * the left and right buttons are visible, and themeColor decides which play icon refreshPlayIcon
 * draws. onDestroy detaches the presenter, unbinds the views and disposes the loading dialog's
 * 30-second auto-close timer.
 */
package com.solvovio.client.base.mvp;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Null when a subclass's createPresenter returns null, so each use checks for null first.
     */
    protected P presenter;

    /**
     * Toolbar views are filled by the ButterKnife binding. Most are optional and stay null when a
     * layout lacks them, which is why every helper null-checks them.
     */
    protected LinearLayout btnLeft;
    protected TextView leftText;
    protected ImageView leftIcon;

    protected TextView titleText;

    protected LinearLayout btnRight;
    protected TextView rightText;
    public ImageView rightIcon;
    protected ImageView right_icon2;

    protected Toolbar toolbar;
    protected LinearLayout ll_search;
    protected TextView tv_search;
    protected TabLayout tab_layout;

    /**
     * Holds a color resource id, not a resolved color; refreshPlayIcon compares it against
     * R.color.colorAccent to pick white or dark icons.
     */
    int themeColor = R.color.colorAccent;
    protected AlertDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Pending auto-close subscription for the loading dialog; it is replaced on each showLoading
     * and disposed in onDestroy.
     */
    private Disposable loadingTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there would be no views for the
        // binding to find.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // The presenter is attached before initData so that subclasses can already use it inside
        // initData.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // The right button starts hidden; subclasses reveal it with the setRight helpers or
        // showRightIconButton.
        hideRightButton();

        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract P createPresenter();

    /**
     * Shared click entry for the toolbar buttons, guarded by isDoubleClick: btn_left goes back,
     * btn_right opens SongDetailActivity, and any other id is ignored.
     */
    public void onClickBase(View v) {
        if (isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, SongDetailActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 应用主题色
     */
    public void applyAccentTheme() {
        // Accent look: white text and white icons on an accent-colored toolbar. Recording
        // colorAccent as themeColor makes refreshPlayIcon pick the white animation and icon.
        int textWhite = ContextCompat.getColor(this, R.color.white);
        int colorPrimary = ContextCompat.getColor(this, R.color.colorAccent);

        if (titleText != null) {
            titleText.setTextColor(textWhite);
        }
        if (leftText != null) {
            leftText.setTextColor(textWhite);
        }
        if (rightText != null) {
            rightText.setTextColor(textWhite);
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(R.mipmap.btn_back);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(R.mipmap.btn_play_white);
        }

        if (toolbar != null) {
            toolbar.setBackgroundColor(colorPrimary);
        }
        setThemeColor(R.color.colorAccent);
    }

    /**
     * 默认主题色
     */
    public void applyDefaultTheme() {
        // Default look: normal text color and dark icons on a white toolbar. It records white as
        // themeColor, so refreshPlayIcon uses the dark icons.
        int defaultColor = ContextCompat.getColor(this, R.color.text_color_normal);
        int textWhite = ContextCompat.getColor(this, R.color.white);
        if (titleText != null) {
            titleText.setTextColor(defaultColor);
        }
        if (leftText != null) {
            leftText.setTextColor(defaultColor);
        }
        if (rightText != null) {
            rightText.setTextColor(defaultColor);
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(R.mipmap.btn_back_black);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(R.mipmap.btn_play);
        }

        if (toolbar != null) {
            toolbar.setBackgroundColor(textWhite);
        }
        setThemeColor(R.color.white);
    }

    /**
     * 标题栏颜色主题
     *
     * @param colorId 颜色资源，R.color.white 或 R.color.colorAccent
     */
    public void setThemeColor(int colorId) {
        themeColor = colorId;
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * 设置中间文字标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Showing the title hides the search bar; setSearchClickListener does the reverse.
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        if (ll_search != null) {
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * 重置右边按钮
     */
    public void resetRightButton() {
        // The listener is cleared but btnRight itself keeps its visibility, and right_icon2 is
        // left untouched.
        if (rightIcon != null)
            rightIcon.setVisibility(View.GONE);
        if (rightText != null)
            rightText.setVisibility(View.GONE);
        if (btnRight != null) {
            btnRight.setOnClickListener(null);
        }
    }

    /**
     * 设置标题栏的可见和隐藏
     *
     * @param isHidden 是否隐藏
     */
    public void setToolbarHidden(boolean isHidden) {
        if (toolbar != null) {
            toolbar.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * ================================底层关于标题栏的操作==========================
     */
    public void hideLeftButton() {
        if (btnLeft != null) {
            // INVISIBLE keeps the left button's layout space, whereas hideRightButton uses GONE
            // and frees it.
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void hideRightButton() {
        if (btnRight != null) {
            btnRight.setVisibility(View.GONE);
        }
    }

    private void dispatchLeftClick(View view) {
        onClickBase(view);
    }

    public void showLeftIconButton() {
        if (btnLeft != null) {
            // Routing through onClickBase gives the click the double-click guard and back
            // navigation.
            btnLeft.setOnClickListener(view -> dispatchLeftClick(view));
            btnLeft.setVisibility(View.VISIBLE);
        }
        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }
        if (leftText != null) {
            leftText.setVisibility(View.GONE);
        }

    }

    /**
     * The caller's listener replaces any earlier one and bypasses onClickBase, so it gets no 600
     * ms guard.
     */
    public void setLeftIconButton(int resId, View.OnClickListener listener) {
        if (btnLeft != null) {
            btnLeft.setOnClickListener(listener);
        }
        if (btnLeft != null) {
            btnLeft.setVisibility(View.VISIBLE);
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }
        if (leftText != null) {
            leftText.setVisibility(View.GONE);
        }
    }

    /**
     * The custom icon goes into right_icon2 while rightIcon is hidden, so refreshPlayIcon skips it
     * afterwards.
     */
    public void setRightIconButton(int resId, View.OnClickListener listener) {
        if (btnRight != null) {
            btnRight.setOnClickListener(listener);
        }
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (right_icon2 != null) {
            right_icon2.setImageResource(resId);
        }
        if (right_icon2 != null) {
            right_icon2.setVisibility(View.VISIBLE);
        }

        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a text-only right button by hiding both right icons.
     */
    public void setRightTextButton(String text, View.OnClickListener clickListener) {
        if (btnRight != null) {
            btnRight.setOnClickListener(clickListener);
        }
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (rightText != null) {
            rightText.setText(text);
        }
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
        if (right_icon2 != null) {
            right_icon2.setVisibility(View.GONE);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    public void setSearchClickListener(View.OnClickListener searchClickListener) {
        if (ll_search != null) {
            ll_search.setOnClickListener(searchClickListener);
        }
        if (ll_search != null) {
            ll_search.setVisibility(View.VISIBLE);
        }
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the play icon and wires the button to onClickBase, which opens SongDetailActivity.
     */
    public void showRightIconButton() {
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(view -> dispatchRightClick(view));
        }
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    private void dispatchRightClick(View view) {
        onClickBase(view);
    }

    /**
     * Unlike setRightTextButton, this keeps the current click listener and leaves right_icon2 as
     * it is.
     */
    public void setRightText(CharSequence text) {
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (rightText != null) {
            rightText.setText(text);
        }
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    public void setLeftText(CharSequence text) {
        if (btnLeft != null) {
            btnLeft.setVisibility(View.VISIBLE);
        }
        if (btnLeft != null) {
            // A left text click also goes through onClickBase, so it navigates back.
            btnLeft.setOnClickListener(view -> dispatchLeftTextClick(view));
        }
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
        }
        if (leftText != null) {
            leftText.setText(text);
        }
        if (leftIcon != null) {
            leftIcon.setVisibility(View.GONE);
        }
    }

    private void dispatchLeftTextClick(View view) {
        onClickBase(view);
    }

    /**
     * 刷新右上角播放动画
     *
     * @param isPlaying 为true时强制显示播放动画
     */
    public void refreshPlayIcon(boolean isPlaying) {
        // Only acts while the play icon is visible. For example, with the player idle, isPlaying
        // false and themeColor colorAccent, the else branch sets btn_play_white.
        if (rightIcon != null && rightIcon.getVisibility() == View.VISIBLE) {
            AnimationDrawable animation;
            if (MusicPlayerManager.getInstance().isPlaying() || isPlaying) {
                if (getThemeColor() == R.color.colorAccent) {
                    // The animation is picked from the theme to match the toolbar background.
                    animation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_music_white);
                } else {
                    animation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_music);
                }
                rightIcon.setImageDrawable(animation);
                // An AnimationDrawable set on a view does not run by itself, so start is called
                // explicitly.
                animation.start();
            } else {
                if (getThemeColor() == R.color.colorAccent) {
                    rightIcon.setImageResource(R.mipmap.btn_play_white);
                } else {
                    rightIcon.setImageResource(R.mipmap.btn_play);
                }
            }
        }
    }

    private long lastClickTime;

    /**
     * Returns true for a click no more than 600 ms after the last accepted one. Only accepted
     * clicks update lastClickTime, so with clicks at t, t+400 and t+700 the second is rejected and
     * the third accepted, since 700 > 600.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 600) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter lets it clear its subscriptions; disposing the timer keeps it
        // from touching the dialog after destroy.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) unbinder.unbind();
        if (loadingTimer != null) loadingTimer.dispose();
    }

    /**
     * Empty here; subclasses override it to display errors.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToast(String msg) {
        // Uses the context from CacheUtils rather than this activity for the toast.
        Toast.makeText(CacheUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused on later calls.
        if (loadingDialog == null)
            loadingDialog = new AlertDialog.Builder(this).setView(R.layout.layout_loading).show();
        else
            loadingDialog.show();
        // 30秒后自动关闭加载框
        if (loadingTimer != null) loadingTimer.dispose();
        loadingTimer = Observable.timer(30, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // Each showLoading call replaces the previous call's 30 s timer, so only the latest
            // timer can close the dialog.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        });
    }

    @Override
    public void hideLoading() {
        // The auto-close timer keeps running; when it fires, it finds the dialog not showing and
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
