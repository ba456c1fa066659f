/*
 * Wires VipActivity's nineteen view fields to their layout ids and routes clicks on tv_commit to
 * onClick. Lookups search the source view, which the one-argument constructor takes from the
 * window's decor view. They throw with the quoted description when an id is missing or holds the
 * wrong view type. unbind nulls every field and detaches the one listener, and a second unbind
 * throws.
 */
package com.solvovio.client.module.mine.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class VipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipActivity target;

  private View viewTvCommit;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every field is filled before VipActivity's showVipPage writes to it. A missing id stops the
    // constructor with an error that names the field.
    target.tv_welcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    target.tv_card_text = Utils.findRequiredViewAsType(source, R.id.tv_card_text, "field 'tv_card_text'", TextView.class);
    target.ll_privilege_root = Utils.findRequiredViewAsType(source, R.id.ll_privilege_root, "field 'll_privilege_root'", LinearLayout.class);
    target.ll_privileges = Utils.findRequiredViewAsType(source, R.id.ll_privileges, "field 'll_privileges'", LinearLayout.class);
    target.rv_course_free = Utils.findRequiredViewAsType(source, R.id.rv_course_free, "field 'rv_course_free'", RecyclerView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.ll_course_free = Utils.findRequiredViewAsType(source, R.id.ll_course_free, "field 'll_course_free'", LinearLayout.class);
    target.ll_course_discount = Utils.findRequiredViewAsType(source, R.id.ll_course_discount, "field 'll_course_discount'", LinearLayout.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_sub_title2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title2, "field 'tv_sub_title2'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_sub_title3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title3, "field 'tv_sub_title3'", TextView.class);
    target.rv_course_discount = Utils.findRequiredViewAsType(source, R.id.rv_course_discount, "field 'rv_course_discount'", RecyclerView.class);
    target.tv_title4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_title4'", TextView.class);
    target.tv_sub_title4 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title4, "field 'tv_sub_title4'", TextView.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    // tv_commit is both a field and a click target. The raw view is found once, cast with castView
    // for the field, and kept in viewTvCommit so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewTvCommit = view;
    // Clicks pass through the debouncing listener and then VipActivity.onClick, which also checks
    // doubleClick before acting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'iv_img4'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Failing on a null target makes a repeated unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_welcome = null;
    target.tv_card_text = null;
    target.ll_privilege_root = null;
    target.ll_privileges = null;
    target.rv_course_free = null;
    target.tv_title1 = null;
    target.ll_course_free = null;
    target.ll_course_discount = null;
    target.tv_title2 = null;
    target.tv_sub_title2 = null;
    target.tv_title3 = null;
    target.tv_sub_title3 = null;
    target.rv_course_discount = null;
    target.tv_title4 = null;
    target.tv_sub_title4 = null;
    target.tv_notice_title = null;
    target.tv_notice_content = null;
    target.tv_commit = null;
    target.iv_img4 = null;

    // Detaching the listener drops the anonymous class that holds target, so tv_commit no longer
    // references the activity once super.unbind runs.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    super.unbind();
  }
}
