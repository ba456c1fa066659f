/*
 * Binds the comment editor screen's views to fields of its activity and routes taps on four of
 * them to the activity's single onClick handler. The one-argument constructor searches the
 * window's decor view; the two-argument one looks up each view by id and casts it to the field's
 * type. For each clickable view it keeps the View in a private field, so unbind can detach that
 * view's listener later. unbind may run only once after binding: it nulls the activity's fields
 * and listeners, then lets the base binding clean up its own state.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CommentNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, where it is set to null so that a second unbind call is detected and
   * rejected.
   */
  private CommentNewActivity target;

  /**
   * These four keep the clickable views so unbind can still remove their click listeners after the
   * activity's own fields have been cleared.
   */
  private View imgView;
  private View cameraView;
  private View voiceView;
  private View voiceContentView;

  public CommentNewActivity_ViewBinding(CommentNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentNewActivity_ViewBinding(final CommentNewActivity target, View source) {
    // The base binding runs first, so the fields it handles are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout lacks this id, so a
    // layout change that drops the view fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgView = view;
    // Debounced listener: repeat taps in quick succession are dropped before reaching onClick,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
    target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onClick'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, with no saved View.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_content, "field 'tv_voice_content' and method 'onClick'");
    target.tv_voice_content = Utils.castView(view, R.id.tv_voice_content, "field 'tv_voice_content'", TextView.class);
    voiceContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
    target.rl_voice_input = Utils.findRequiredViewAsType(source, R.id.rl_voice_input, "field 'rl_voice_input'", RelativeLayout.class);
    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    // Bound as a plain View, so no type cast is checked.
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_speak_times = Utils.findRequiredViewAsType(source, R.id.tv_speak_times, "field 'tv_speak_times'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentNewActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_camera = null;
    target.iv_voice = null;
    target.tv_desc = null;
    target.tv_voice_content = null;
    target.rv_media = null;
    target.rl_voice_input = null;
    target.ll_record_voice = null;
    target.view_record_ripple = null;
    target.tv_speak_times = null;
    target.et_content = null;

    imgView.setOnClickListener(null);
    imgView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    voiceContentView.setOnClickListener(null);
    voiceContentView = null;

    // Base cleanup runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
