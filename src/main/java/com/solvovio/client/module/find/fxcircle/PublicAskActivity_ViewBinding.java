/*
 * Binds views from the ask screen's layout into the matching PublicAskActivity fields and routes
 * clicks on six of them to its onClick, which is how the toolbar, audio-row and close clicks reach
 * the activity. The constructor does every lookup at once and fails if a required id is missing
 * from the layout. It keeps the clickable views so that unbind can detach their listeners. unbind
 * clears the target fields and listeners, and a second call throws. ll_record_voice is bound here
 * without a listener; its touch handling is set by the activity.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

public class PublicAskActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PublicAskActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target fields
   * are set to null.
   */
  private View viewLlMusic;

  private View viewIbtnReward;

  private View viewIbtnCamera;

  private View viewIbtnPhoto;

  private View viewIbtnRecord;

  private View viewIbtnClose;

  public PublicAskActivity_ViewBinding(PublicAskActivity target) {
    // Binds against the activity's whole window, so every id is looked up from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PublicAskActivity_ViewBinding(final PublicAskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.rl_record_item = Utils.findRequiredViewAsType(source, R.id.rl_record_item, "field 'rl_record_item'", RelativeLayout.class);
    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    target.btn_anonymous = Utils.findRequiredViewAsType(source, R.id.btn_anonymous, "field 'btn_anonymous'", SwitchButton.class);
    // ll_music is both a field and a click target, so it is looked up once and then cast to its
    // field type.
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    viewLlMusic = view;
    // The debouncing wrapper filters out rapid repeated clicks before onClick runs, and onClick
    // also does its own doubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
    target.et_reward_value = Utils.findRequiredViewAsType(source, R.id.et_reward_value, "field 'et_reward_value'", EditText.class);
    target.rv_public = Utils.findRequiredViewAsType(source, R.id.rv_public, "field 'rv_public'", RecyclerView.class);
    // These buttons have no field in the activity; each view is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ibtn_reward, "method 'onClick'");
    viewIbtnReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_camera, "method 'onClick'");
    viewIbtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_photo, "method 'onClick'");
    viewIbtnPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_record, "method 'onClick'");
    viewIbtnRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewIbtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublicAskActivity target = this.target;
    // A second unbind would otherwise run on null fields, so it fails fast instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_content = null;
    target.tv_tip = null;
    target.ll_record = null;
    target.rl_record_item = null;
    target.ll_record_voice = null;
    target.ll_cancel_record = null;
    target.view_record_ripple = null;
    target.tv_time_length = null;
    target.btn_anonymous = null;
    target.ll_music = null;
    target.ll_reward = null;
    target.et_reward_value = null;
    target.rv_public = null;

    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    viewIbtnReward.setOnClickListener(null);
    viewIbtnReward = null;
    viewIbtnCamera.setOnClickListener(null);
    viewIbtnCamera = null;
    viewIbtnPhoto.setOnClickListener(null);
    viewIbtnPhoto = null;
    viewIbtnRecord.setOnClickListener(null);
    viewIbtnRecord = null;
    viewIbtnClose.setOnClickListener(null);
    viewIbtnClose = null;

    // The base class releases its own bindings last, after this class has cleared everything it
    // set.
    super.unbind();
  }
}
