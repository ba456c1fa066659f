/*
 * Wires MainActivity's layout views to its fields and sends clicks on nine of them to its single
 * onClick(View) method, then undoes both on unbind. The constructor looks up each view by id in
 * the source view, casts it to the field's widget type and stores it on the target. Clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. The base binding is built first and unbound last, so its bindings
 * outlive these on both ends.
 */
package com.solvovio.client.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Holds the target activity and one View reference per click-bound view; unbind nulls all of them.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding{
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private MainActivity target;

  private View viewWechatBindTip;

  private View viewFxCard;

  private View viewHome;

  private View viewLearn;

  private View viewCircle;

  private View viewMine;

  private View viewGuide;

  private View viewGuideFrame;

  private View viewClose;

  /**
   * Binds against the window's decor view, so every id is searched in the activity's whole view
   * tree; this must run after setContentView or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Super runs first so the base class binds its own views before the ones below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout; the
    // quoted text only names the field in that error message.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", FrameLayout.class);
    View view;
    // The view is found once, then cast for the field and also kept as a raw View, so the same
    // instance that gets the listener can later have it removed without going through the target.
    view = Utils.findRequiredView(source, R.id.rl_wechat_bind_tip, "field 'rl_wechat_bind_tip' and method 'onClick'");
    target.rl_wechat_bind_tip = Utils.castView(view,R.id.rl_wechat_bind_tip, "field 'rl_wechat_bind_tip'", RelativeLayout.class);
    viewWechatBindTip = view;
    // DebouncingOnClickListener ignores a repeat click delivered before the main thread re-enables
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All click-bound views share target.onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fx_card, "field 'iv_fx_card' and method 'onClick'");
    target.iv_fx_card = Utils.castView(view,R.id.iv_fx_card, "field 'iv_fx_card'", ImageView.class);
    viewFxCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onClick'");
    target.ll_home = Utils.castView(view,R.id.ll_home, "field 'll_home'", LinearLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_learn, "field 'll_learn' and method 'onClick'");
    target.ll_learn = Utils.castView(view,R.id.ll_learn, "field 'll_learn'", LinearLayout.class);
    viewLearn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'll_circle' and method 'onClick'");
    target.ll_circle = Utils.castView(view,R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'onClick'");
    target.ll_mine = Utils.castView(view,R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide, "field 'll_guide' and method 'onClick'");
    target.ll_guide = Utils.castView(view,R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five numbered guide layouts are only looked up, not made clickable, so no listener or
    // holder field is kept for them.
    target.ll_guide_1 = Utils.findRequiredViewAsType(source, R.id.ll_guide_1, "field 'll_guide_1'", LinearLayout.class);
    target.ll_guide_2 = Utils.findRequiredViewAsType(source, R.id.ll_guide_2, "field 'll_guide_2'", LinearLayout.class);
    target.ll_guide_3 = Utils.findRequiredViewAsType(source, R.id.ll_guide_3, "field 'll_guide_3'", LinearLayout.class);
    target.ll_guide_4 = Utils.findRequiredViewAsType(source, R.id.ll_guide_4, "field 'll_guide_4'", LinearLayout.class);
    target.ll_guide_5 = Utils.findRequiredViewAsType(source, R.id.ll_guide_5, "field 'll_guide_5'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_guide, "field 'fl_guide' and method 'onClick'");
    target.fl_guide = Utils.castView(view,R.id.fl_guide, "field 'fl_guide'", FrameLayout.class);
    viewGuideFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close gets a listener but has no field on the target, so viewClose is the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later call throws, even if the steps below stop
    // partway.
    this.target = null;

    target.contentView = null;
    target.rl_wechat_bind_tip = null;
    target.iv_fx_card = null;
    target.ll_home = null;
    target.ll_learn = null;
    target.ll_circle = null;
    target.ll_mine = null;
    target.ll_guide = null;
    target.ll_guide_1 = null;
    target.ll_guide_2 = null;
    target.ll_guide_3 = null;
    target.ll_guide_4 = null;
    target.ll_guide_5 = null;
    target.fl_guide = null;

    // Listener removal uses the held View fields, because the matching target fields were already
    // nulled above.
    viewWechatBindTip.setOnClickListener(null);
    viewWechatBindTip = null;
    viewFxCard.setOnClickListener(null);
    viewFxCard = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewLearn.setOnClickListener(null);
    viewLearn = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewGuideFrame.setOnClickListener(null);
    viewGuideFrame = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Base unbind runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
