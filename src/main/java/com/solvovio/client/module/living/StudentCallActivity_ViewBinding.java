/*
 * Connects a StudentCallActivity to the views of its layout. The constructor looks up each view by
 * resource id and stores it in a field of the activity. For seven of these views it also installs
 * a click listener that forwards to the activity's single onClick method. unbind reverses this: it
 * clears the activity's fields and detaches the listeners through the view references kept here.
 * The constructor must run after the layout is set, and unbind may run only once per binding.
 */
package com.solvovio.client.module.living;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

public class StudentCallActivity_ViewBinding implements Unbinder {
  private StudentCallActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove each listener. They are separate
   * from the activity fields because one of them, the camera switch, has no field at all.
   */
  private View btnCloseView;
  private View btnBackView;
  private View btnAnswerCallView;
  private View btnRejectCallView;
  private View ivCallPauseView;
  private View btnCommentView;
  private View ivCameraSwitchView;

  public StudentCallActivity_ViewBinding(StudentCallActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StudentCallActivity_ViewBinding(final StudentCallActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source. A layout missing any of these views therefore fails here rather than
    // later with a null field.
    target.oppositeSurface = Utils.findRequiredViewAsType(source, R.id.oppositeSurface, "field 'oppositeSurface'", EMOppositeSurfaceView.class);
    target.localSurface = Utils.findRequiredViewAsType(source, R.id.localSurface, "field 'localSurface'", EMLocalSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnMore' and method 'onClick'");
    // The view with id btn_close is stored in the field btnMore; the description strings only feed
    // the error messages.
    target.btnMore = Utils.castView(view, R.id.btn_close, "field 'btnMore'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a double tap calls onClick once. onClick has to tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_call_view = Utils.findRequiredViewAsType(source, R.id.ll_call_view, "field 'll_call_view'", RelativeLayout.class);
    target.bt_start = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'bt_start'", Button.class);
    target.tv_call_desc = Utils.findRequiredViewAsType(source, R.id.tv_call_desc, "field 'tv_call_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_answer_call, "field 'btn_answer_call' and method 'onClick'");
    target.btn_answer_call = Utils.castView(view, R.id.btn_answer_call, "field 'btn_answer_call'", TextView.class);
    btnAnswerCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_network_unstable = Utils.findRequiredViewAsType(source, R.id.tv_network_unstable, "field 'tv_network_unstable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_reject_call, "field 'bt_reject_call' and method 'onClick'");
    target.bt_reject_call = Utils.castView(view, R.id.bt_reject_call, "field 'bt_reject_call'", TextView.class);
    btnRejectCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.rl_video_call = Utils.findRequiredViewAsType(source, R.id.rl_video_call, "field 'rl_video_call'", RelativeLayout.class);
    target.ll_call_end = Utils.findRequiredViewAsType(source, R.id.ll_call_end, "field 'll_call_end'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_pause, "field 'iv_call_pause' and method 'onClick'");
    target.iv_call_pause = Utils.castView(view, R.id.iv_call_pause, "field 'iv_call_pause'", ImageView.class);
    ivCallPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The camera switch is wired to onClick but never assigned to a field, so the activity reaches
    // it only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_camera_switch, "method 'onClick'");
    ivCameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentCallActivity target = this.target;
    // The target is read into a local and the field is nulled before anything else, which marks
    // the binding as spent so a second call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oppositeSurface = null;
    target.localSurface = null;
    target.btnMore = null;
    target.iv_background = null;
    target.btnBack = null;
    target.ll_call_view = null;
    target.bt_start = null;
    target.tv_call_desc = null;
    target.btn_answer_call = null;
    target.tv_network_unstable = null;
    target.bt_reject_call = null;
    target.iv_header = null;
    target.tv_nick = null;
    target.rl_video_call = null;
    target.ll_call_end = null;
    target.iv_call_pause = null;
    target.btn_comment = null;
    target.tv_tip = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAnswerCallView.setOnClickListener(null);
    btnAnswerCallView = null;
    btnRejectCallView.setOnClickListener(null);
    btnRejectCallView = null;
    ivCallPauseView.setOnClickListener(null);
    ivCallPauseView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    ivCameraSwitchView.setOnClickListener(null);
    ivCameraSwitchView = null;
  }
}
