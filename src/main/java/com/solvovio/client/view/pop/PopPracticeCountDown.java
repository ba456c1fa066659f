/*
 * Builds its full-screen content in the constructor, binds the views with ButterKnife and starts
 * the countdown from a delayed post. The Rx interval held in timer updates the progress bar and
 * the seconds text on the main thread. show picks one of two placements, and each installs a
 * dismiss listener that disposes timer and calls closeListener. The placement without an anchor
 * also dims the activity window and restores it on dismiss.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.view.CustomCircleProgressBar;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen countdown popup. After 400 ms it counts down second*1000 ms in 10 ms ticks while
 * filling cpb_play, then one second after reaching zero it dismisses, which calls closeListener.
 */
public class PopPracticeCountDown extends PopupWindow {
    private Activity mContext;
    View view;
    CustomCircleProgressBar cpb_play;
    TextView tv_tip, tv_count;

    int lastTime;
    int max;
    Disposable timer;
    CloseListener closeListener;

    public PopPracticeCountDown(Activity context, String tip, int second, CloseListener closeListener) {
        super();

        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_practice_count_down, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        this.closeListener = closeListener;

        tv_tip.setText(tip);
        // Example: second 3 gives max 3000. After 150 ticks lastTime is 1500, and tv_count shows 1
        // because of integer division.
        max = second * 1000;
        lastTime = max;
        tv_count.setText(second+"");

        cpb_play.setMaxProgress(max);
        cpb_play.setProgress(0);

        // The post goes through tv_tip, so initView runs on the main thread's message queue.
        tv_tip.postDelayed(this::initView, 400);
    }


    private void initView() {
        timer = Observable.interval(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Each tick takes 10 ms off. The bar shows the elapsed milliseconds and the
                    // text shows whole seconds left, rounded down, so 2990 shows 2.
                    lastTime -= 10;
                    cpb_play.setProgress(max - lastTime);
                    tv_count.setText(lastTime / 1000 + "");

                    // Once the time reaches zero or below, the ticks stop and the popup is
                    // dismissed one second later.
                    if (lastTime <= 0) {
                        timer.dispose();
                        // The dismiss listener set in show reports onClose.
                        tv_tip.postDelayed(this::dismiss, 1000);
                    }
                });

    }


    public void show(View rootView) {
        if (rootView != null) {
            showAsDropDown(rootView);

            // Any dismiss, not only the timed one, stops the countdown and reports onClose here.
            setOnDismissListener(() -> {
                if (timer != null) timer.dispose();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            });
        } else {
            // With no anchor, the popup sits at the bottom of the decor view, and popOutShadow
            // installs the dismiss listener for this path.
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popOutShadow();
        }
    }

    @Override
    public void showAsDropDown(View rootView) {
        // On API 24 and above, the height is cut to the space from the anchor's bottom edge to the
        // screen bottom. Example: a 1920 px screen with the anchor bottom at 300 gives a height of
        // 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            rootView.getGlobalVisibleRect(rect);
            int h = rootView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(rootView);
    }

    private void popOutShadow() {  //弹出阴影
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // An alpha of 0.7 dims the whole activity window; the dismiss listener sets it back to 1.
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);

        setOnDismissListener(() -> {
            if (timer != null) timer.dispose();
            final WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);

            if (closeListener != null) closeListener.onClose();
        });
    }


    public interface CloseListener {
        void onClose();
    }
}
