/*
 * Binds MemberRecallActivity's view fields to views in its layout by id using ButterKnife helpers,
 * and routes clicks on bt_recall to OnClick through a debouncing listener. unbind clears every
 * field and the listener, and it can succeed only once.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.LabelsView;
import com.fewa.xhea.R;

public class MemberRecallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberRecallActivity target;

  private View clickView;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public MemberRecallActivity_ViewBinding(MemberRecallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberRecallActivity_ViewBinding(final MemberRecallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type.
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.et_recall = Utils.findRequiredViewAsType(source, R.id.et_recall, "field 'et_recall'", EditText.class);

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    // The same view becomes both the bt_recall field and the click source. It is kept in clickView
    // so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.bt_recall, "field 'bt_recall' and method 'OnClick'");
    target.bt_recall = Utils.castView(view, R.id.bt_recall, "field 'bt_recall'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

    @Override
  public void unbind() {
    MemberRecallActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labels = null;
    target.et_recall = null;

    target.tv_desc = null;
    target.tv_title = null;
    target.rv_pic = null;
    target.bt_recall = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    clickView.setOnClickListener(null);
    clickView = null;
    super.unbind();
  }
}
