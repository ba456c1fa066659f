/*
 * Base for full-screen, focusable popups over an activity. Subclasses supply their content through
 * initView, which the constructor binds with ButterKnife and sets as content. showFullScreen
 * places the popup at the top-left of the activity's decor view.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.fewa.xhea.R;

public abstract class PopBase extends PopupWindow {

    Activity mContext;

    View rootView;

    public PopBase(Activity context) {
        super(context);
        this.mContext = context;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // initView runs inside this superclass constructor, so fields that a subclass sets in its
        // own initializers or constructor are not assigned yet when it runs.
        rootView = initView();
        ButterKnife.bind(this, rootView);
        this.setContentView(rootView);

        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent));
        this.setBackgroundDrawable(dw);

    }

    abstract public View initView();

    public void showFullScreen() {
        // Without an activity there is no window to anchor to, so nothing is shown.
        if (mContext == null) return;
        this.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
