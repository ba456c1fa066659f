/*
 * Binds BaseActivity's toolbar views by id, from a given root view or from the activity's decor
 * view, and sends taps on the left and right buttons to onClickBase through ButterKnife's
 * debouncing listener. unbind reverses this: it clears every bound field on the activity and
 * detaches both click listeners, and a second call throws.
 */
package com.solvovio.client.base;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class BaseActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private BaseActivity target;

    /**
     * Kept so unbind can remove the click listeners attached here.
     */
    private View viewBtnLeft;
    private View viewBtnRight;

    public BaseActivity_ViewBinding(BaseActivity target) {
        // Searching from the decor view covers the whole window, including a toolbar inside the
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.btn_left);
        // The click listener is attached only when the view was found.
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", LinearLayout.class);
        if (view != null) {
            viewBtnLeft = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBase(p0);
                }
            });
        }
        // Optional lookups: a missing id leaves the field null, which BaseActivity's helpers check
        // for.
        target.leftText = Utils.findOptionalViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.leftIcon = Utils.findOptionalViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
        target.titleText = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = source.findViewById(R.id.btn_right);
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", LinearLayout.class);
        if (view != null) {
            viewBtnRight = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBase(p0);
                }
            });
        }

        target.rightText = Utils.findOptionalViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightIcon = Utils.findOptionalViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        target.right_icon2 = Utils.findOptionalViewAsType(source, R.id.right_icon2, "field 'right_icon2'", ImageView.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_search = Utils.findOptionalViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.tv_search = Utils.findOptionalViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // The field tab_layout is bound from the id tb_layout.
        target.tab_layout = Utils.findOptionalViewAsType(source, R.id.tb_layout, "field 'tab_layout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // The target reference is cleared first, so unbind can run once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.leftText = null;
        target.leftIcon = null;
        target.titleText = null;
        target.btnRight = null;
        target.rightText = null;
        target.rightIcon = null;
        target.right_icon2 = null;
        target.toolbar = null;
        target.ll_search = null;
        target.tv_search = null;
        target.tab_layout = null;

        if (viewBtnLeft != null) {
            viewBtnLeft.setOnClickListener(null);
            viewBtnLeft = null;
        }
        if (viewBtnRight != null) {
            viewBtnRight.setOnClickListener(null);
            viewBtnRight = null;
        }
    }
}
