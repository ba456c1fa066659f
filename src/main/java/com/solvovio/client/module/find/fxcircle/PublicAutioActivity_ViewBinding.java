/*
 * Binds the activity's view fields to layout views by id, and routes clicks on the clip row and
 * the close button to the activity's onClick through debouncing listeners. unbind clears those
 * fields and listeners and may run only once.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PublicAutioActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublicAutioActivity target;

  private View viewMusic;

  private View viewClose;

  public PublicAutioActivity_ViewBinding(PublicAutioActivity target) {
    // With no root given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public PublicAutioActivity_ViewBinding(final PublicAutioActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's required lookups throw if the id is missing from the layout or the view has
    // the wrong type.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    // The clicked views are kept so that unbind can remove their listeners.
    viewMusic = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublicAutioActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.ll_record_voice = null;
    target.ll_cancel_record = null;
    target.view_record_ripple = null;
    target.tv_time_length = null;
    target.ll_music = null;

    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
