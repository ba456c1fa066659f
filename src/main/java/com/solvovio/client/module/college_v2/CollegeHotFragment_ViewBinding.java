/*
 * Attaches the views of CollegeHotFragment's layout to its fields and sends taps on the four
 * "more" links to fragment.onClick. The constructor uses the required lookups, so a layout missing
 * any listed id fails at bind time with an exception naming the field or method. The four link
 * views are kept here only so unbind can detach their listeners. unbind then nulls every fragment
 * field and can run only once.
 */
package com.solvovio.client.module.college_v2;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class CollegeHotFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private CollegeHotFragment target;

    /**
     * Held so unbind can remove the listener from tv_live_more; the next three fields do the same
     * for the recommend, courses and teacher links.
     */
    private View liveMoreView;

    private View recommendMoreView;

    private View coursesMoreView;

    private View teacherMoreView;

    /**
     * fragment is final because the four anonymous listeners below capture it.
     */
    public CollegeHotFragment_ViewBinding(final CollegeHotFragment fragment, View source) {
        this.target = fragment;

        // Each typed lookup casts to the given class and throws if the view found has a different
        // type.
        fragment.vp_live_banner = Utils.findRequiredViewAsType(source, R.id.vp_live_banner, "field 'vp_live_banner'", ViewPager.class);
        fragment.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        fragment.gl_popular_courses = Utils.findRequiredViewAsType(source, R.id.gl_popular_courses, "field 'gl_popular_courses'", GridLayout.class);
        fragment.gl_teacher = Utils.findRequiredViewAsType(source, R.id.gl_teacher, "field 'gl_teacher'", GridLayout.class);
        fragment.fl_recommend_show = Utils.findRequiredViewAsType(source, R.id.fl_recommend_show, "field 'fl_recommend_show'", FrameLayout.class);
        fragment.fl_courses_show = Utils.findRequiredViewAsType(source, R.id.fl_courses_show, "field 'fl_courses_show'", FrameLayout.class);
        // The recommend_ and courses_ fields come in matching pairs: image, tag, title, hot
        // container and hot text, one of each kind per prefix.
        fragment.iv_recommend_img = Utils.findRequiredViewAsType(source, R.id.iv_recommend_img, "field 'iv_recommend_img'", ImageView.class);
        fragment.iv_courses_img = Utils.findRequiredViewAsType(source, R.id.iv_courses_img, "field 'iv_courses_img'", ImageView.class);
        fragment.tv_recommend_tag = Utils.findRequiredViewAsType(source, R.id.tv_recommend_tag, "field 'tv_recommend_tag'", TextView.class);
        fragment.tv_courses_tag = Utils.findRequiredViewAsType(source, R.id.tv_courses_tag, "field 'tv_courses_tag'", TextView.class);
        fragment.tv_recommend_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tv_recommend_title'", TextView.class);
        fragment.tv_courses_title = Utils.findRequiredViewAsType(source, R.id.tv_courses_title, "field 'tv_courses_title'", TextView.class);
        fragment.ll_recommend_hot = Utils.findRequiredViewAsType(source, R.id.ll_recommend_hot, "field 'll_recommend_hot'", LinearLayout.class);
        fragment.ll_courses_hot = Utils.findRequiredViewAsType(source, R.id.ll_courses_hot, "field 'll_courses_hot'", LinearLayout.class);
        fragment.tv_recommend_hot = Utils.findRequiredViewAsType(source, R.id.tv_recommend_hot, "field 'tv_recommend_hot'", TextView.class);
        fragment.tv_courses_hot = Utils.findRequiredViewAsType(source, R.id.tv_courses_hot, "field 'tv_courses_hot'", TextView.class);
        fragment.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        fragment.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
        fragment.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
        fragment.iv_vip_price = Utils.findRequiredViewAsType(source, R.id.iv_vip_price, "field 'iv_vip_price'", ImageView.class);
        fragment.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
        fragment.ll_live_banner = Utils.findRequiredViewAsType(source, R.id.ll_live_banner, "field 'll_live_banner'", LinearLayout.class);
        fragment.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
        fragment.ll_hot_class = Utils.findRequiredViewAsType(source, R.id.ll_hot_class, "field 'll_hot_class'", LinearLayout.class);
        fragment.ll_popular_teacher = Utils.findRequiredViewAsType(source, R.id.ll_popular_teacher, "field 'll_popular_teacher'", LinearLayout.class);
        fragment.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        fragment.ll_ads = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'll_ads'", LinearLayout.class);
        fragment.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);

        // The description string appears only in the exception message when R.id.tv_live_more is
        // absent.
        this.liveMoreView = Utils.findRequiredView(source, R.id.tv_live_more, "method 'onClick'");

        // All four links share fragment.onClick, which must tell them apart by view id. Each goes
        // through a DebouncingOnClickListener, so rapid repeat taps are dropped.
        this.liveMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        this.recommendMoreView = Utils.findRequiredView(source, R.id.tv_recommend_more, "method 'onClick'");

        this.recommendMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        this.coursesMoreView = Utils.findRequiredView(source, R.id.tv_courses_more, "method 'onClick'");

        this.coursesMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        this.teacherMoreView = Utils.findRequiredView(source, R.id.tv_teacher_more, "method 'onClick'");

        this.teacherMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then nulled before anything is cleared, so a second
        // unbind throws IllegalStateException instead of clearing again.
        CollegeHotFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Every field set in the constructor is nulled here so the fragment holds no views after
        // unbind; a field added to the constructor needs a matching line here.
        target.vp_live_banner = null;
        target.rv_recommend = null;
        target.gl_popular_courses = null;
        target.gl_teacher = null;
        target.fl_recommend_show = null;
        target.fl_courses_show = null;
        target.iv_recommend_img = null;
        target.iv_courses_img = null;
        target.tv_recommend_tag = null;
        target.tv_courses_tag = null;
        target.tv_recommend_title = null;
        target.tv_courses_title = null;
        target.ll_recommend_hot = null;
        target.ll_courses_hot = null;
        target.tv_recommend_hot = null;
        target.tv_courses_hot = null;
        target.tv_price = null;
        target.tv_old_price = null;
        target.tv_price2 = null;
        target.iv_vip_price = null;
        target.iv_vip_tag = null;
        target.ll_live_banner = null;
        target.ll_recommend = null;
        target.ll_hot_class = null;
        target.ll_popular_teacher = null;
        target.srl_refresh = null;
        target.ll_ads = null;
        target.bannerContainer = null;

        // Each listener is removed before its view reference is dropped, since the listener
        // captures the fragment.
        this.liveMoreView.setOnClickListener(null);
        this.liveMoreView = null;

        this.recommendMoreView.setOnClickListener(null);
        this.recommendMoreView = null;

        this.coursesMoreView.setOnClickListener(null);
        this.coursesMoreView = null;

        this.teacherMoreView.setOnClickListener(null);
        this.teacherMoreView = null;
    }
}
