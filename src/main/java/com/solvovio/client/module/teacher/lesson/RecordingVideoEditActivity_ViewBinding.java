/*
 * Connects RecordingVideoEditActivity's view fields to the views in its layout, found by resource
 * id, and sends clicks on five views to the activity's onClick. The constructor fills the fields
 * and attaches debouncing click listeners, which filter out rapid repeat taps. It keeps a
 * reference to each clickable view so that unbind can remove the listeners. unbind sets every
 * field to null, detaches the listeners and throws if it is called a second time.
 */
package com.solvovio.client.module.teacher.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.zcw.togglebutton.ToggleButton;

public class RecordingVideoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RecordingVideoEditActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View viewSubmit;

  private View viewTips;

  private View viewTryVideo;

  private View viewVideoDel;

  private View viewEmail;

  public RecordingVideoEditActivity_ViewBinding(RecordingVideoEditActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecordingVideoEditActivity_ViewBinding(final RecordingVideoEditActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception that carries the quoted description if the id
    // is missing or has the wrong type.
    target.ll_preview_open = Utils.findRequiredViewAsType(source, R.id.ll_preview_open, "field 'll_preview_open'", LinearLayout.class);
    target.btn_preview_open = Utils.findRequiredViewAsType(source, R.id.btn_preview_open, "field 'btn_preview_open'", ToggleButton.class);
    // This view is both stored in a field and wired to onClick, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_try_video, "field 'iv_try_video' and method 'onClick'");
    target.iv_try_video = Utils.castView(view, R.id.iv_try_video, "field 'iv_try_video'", ImageView.class);
    viewTryVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_try_video = Utils.findRequiredViewAsType(source, R.id.ll_try_video, "field 'll_try_video'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_del, "field 'iv_video_del' and method 'onClick'");
    target.iv_video_del = Utils.castView(view, R.id.iv_video_del, "field 'iv_video_del'", ImageView.class);
    viewVideoDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tv_email' and method 'onClick'");
    target.tv_email = Utils.castView(view, R.id.tv_email, "field 'tv_email'", TextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tv_tips_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_tips gets a click listener but no field. onClick has no case for its id, so a click on it
    // does nothing.
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onClick'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecordingVideoEditActivity target = this.target;
    // A second unbind gets an exception instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_preview_open = null;
    target.btn_preview_open = null;
    target.iv_try_video = null;
    target.ll_try_video = null;
    target.iv_video_del = null;
    target.btn_submit = null;
    target.tv_email = null;
    target.tv_tips_content = null;
    target.recyclerView = null;

    // Removes the listeners so they no longer hold the activity through target.
    viewTryVideo.setOnClickListener(null);
    viewTryVideo = null;
    viewVideoDel.setOnClickListener(null);
    viewVideoDel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewTips.setOnClickListener(null);
    viewTips = null;

    // The superclass releases its own bindings last.
    super.unbind();
  }
}
