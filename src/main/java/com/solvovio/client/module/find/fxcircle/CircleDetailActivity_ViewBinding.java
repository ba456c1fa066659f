/*
 * Connects CircleDetailActivity to its layout with ButterKnife: it looks up eleven views and
 * stores them in the activity's fields, and attaches click listeners to thirteen views. Every one
 * of those listeners calls the same target.onClick, so the activity has to tell the clicks apart
 * by view id. Seven of the clickable views get no field, only a listener. unbind() undoes all of
 * this and may run once per binding. It clears the activity's fields, removes every listener it
 * added, and then lets the base binding clear its own part.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It stays set until unbind(), and null afterwards is what marks the
   * binding as already cleared.
   */
  private CircleDetailActivity target;

  /**
   * Each View field below keeps a view that was given a click listener here, so that unbind() can
   * remove exactly those listeners later.
   */
  private View llAlertView;

  private View btCreateView;

  private View flMoreView;

  private View llMoreCloseView;

  private View ivTipsView;

  private View tvAppendView;

  private View ivCloseView;

  private View tvPhotoView;

  private View tvCameraView;

  private View tvRadioView;

  private View tvQuestionView;

  private View llCreateView;

  private View llAlertContentView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's whole window
   * hierarchy can be found by id.
   */
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    // The base binding runs first and binds the fields that BaseActivity_ViewBinding owns before
    // this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException if rv_circle is missing from the layout or is not a
    // RecyclerView; the quoted description is what the error message names.
    target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    // Views that need both a field and a click handler are found once as a plain View, then cast
    // for the field. The same instance is kept for unbind().
    view = Utils.findRequiredView(source, R.id.ll_alert, "field 'll_alert' and method 'onClick'");
    target.ll_alert = Utils.castView(view, R.id.ll_alert, "field 'll_alert'", LinearLayout.class);
    llAlertView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // srl_refresh only gets a field here; no click handling is attached.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_create, "field 'bt_create' and method 'onClick'");
    target.bt_create = Utils.castView(view, R.id.bt_create, "field 'bt_create'", Button.class);
    btCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more, "field 'fl_more' and method 'onClick'");
    target.fl_more = Utils.castView(view, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
    flMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_close, "field 'll_more_close' and method 'onClick'");
    target.ll_more_close = Utils.castView(view, R.id.ll_more_close, "field 'll_more_close'", LinearLayout.class);
    llMoreCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'iv_tips' and method 'onClick'");
    target.iv_tips = Utils.castView(view, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    ivTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rv_member_list, tv_num and tv_notice are field-only bindings, so unbind() has no listener to
    // remove for them.
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_append, "field 'tv_append' and method 'onClick'");
    target.tv_append = Utils.castView(view, R.id.tv_append, "field 'tv_append'", TextView.class);
    tvAppendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are only wired for clicks. The activity has no field for them, and the
    // failure message names just the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_radio, "method 'onClick'");
    tvRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onClick'");
    tvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'onClick'");
    llCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_alert_content and ll_alert both send their clicks to the same onClick, so the handler has
    // to check the id to tell which area of the alert was tapped.
    view = Utils.findRequiredView(source, R.id.ll_alert_content, "method 'onClick'");
    llAlertContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // Calling unbind() a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields makes any later use of them fail with a
    // NullPointerException instead of touching detached views.
    target.rv_circle = null;
    target.ll_alert = null;
    target.srl_refresh = null;
    target.bt_create = null;
    target.fl_more = null;
    target.ll_more_close = null;
    target.iv_tips = null;
    target.rv_member_list = null;
    target.tv_num = null;
    target.tv_notice = null;
    target.tv_append = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity alive.
    llAlertView.setOnClickListener(null);
    llAlertView = null;
    btCreateView.setOnClickListener(null);
    btCreateView = null;
    flMoreView.setOnClickListener(null);
    flMoreView = null;
    llMoreCloseView.setOnClickListener(null);
    llMoreCloseView = null;
    ivTipsView.setOnClickListener(null);
    ivTipsView = null;
    tvAppendView.setOnClickListener(null);
    tvAppendView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvRadioView.setOnClickListener(null);
    tvRadioView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
    llCreateView.setOnClickListener(null);
    llCreateView = null;
    llAlertContentView.setOnClickListener(null);
    llAlertContentView = null;

    // The base class clears its own bindings last, after everything this subclass added is gone.
    super.unbind();
  }
}
