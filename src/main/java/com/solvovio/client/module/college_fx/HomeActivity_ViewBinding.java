/*
 * Connects HomeActivity to its layout: the constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches debouncing click listeners to the add-subject, mine
 * and back views, all forwarding to HomeActivity.onClick. unbind reverses this by clearing the
 * fields and listeners before calling the base unbind, so the activity's view fields hold views
 * only between construction and unbind.
 */
package com.solvovio.client.module.college_fx;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private HomeActivity target;
    private View addSubjectView;
    private View mineView;
    private View backView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Without an explicit root, views are searched for in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view has another type, so a layout mismatch surfaces at bind time instead of as a later
        // null.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.tv_banner_empty = Utils.findRequiredViewAsType(source, R.id.tv_banner_empty, "field 'tv_banner_empty'", TextView.class);
        target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
        target.btn_exam = Utils.findRequiredViewAsType(source, R.id.btn_exam, "field 'btn_exam'", Button.class);
        // tv_add_subject is both a field and a click source, so it is found once, cast for the
        // field, and kept in addSubjectView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.tv_add_subject, "field 'tv_add_subject' and method 'onClick'");
        target.tv_add_subject = Utils.castView(view, R.id.tv_add_subject, "field 'tv_add_subject'", TextView.class);
        addSubjectView = view;
        addSubjectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.banner_message = Utils.findRequiredViewAsType(source, R.id.banner_message, "field 'banner_message'", ConvenientBanner.class);
        // tv_mine is bound only for its click; no activity field holds it.
        mineView = Utils.findRequiredView(source, R.id.tv_mine, "method 'onClick'");
        mineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        backView = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_bar = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.tv_toolbar_title = null;
        target.tv_banner_empty = null;
        target.rl_message = null;
        target.rl_banner = null;
        target.btn_exam = null;
        target.tv_add_subject = null;
        target.banner = null;
        target.banner_message = null;

        // Removing the listeners drops the views' references to the activity held through target.
        addSubjectView.setOnClickListener(null);
        addSubjectView = null;
        mineView.setOnClickListener(null);
        mineView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
