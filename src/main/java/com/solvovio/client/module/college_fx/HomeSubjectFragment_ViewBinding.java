/*
 * Binds HomeSubjectFragment's views from the inflated layout and wires the score row and account
 * button to its onClick. The constructor fills the fragment's fields and keeps the two clickable
 * views. unbind then clears the fields, detaches the listeners and refuses to run twice.
 */
package com.solvovio.client.module.college_fx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class HomeSubjectFragment_ViewBinding implements Unbinder {
  private HomeSubjectFragment target;

  private View viewScore;

  private View viewAccount;

  /**
   * Each findRequired call throws if the id is missing from the source view, and the quoted text
   * names the field or method in that error.
   */
  public HomeSubjectFragment_ViewBinding(final HomeSubjectFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_exam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tv_exam'", TextView.class);
    target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    target.tv_level_text = Utils.findRequiredViewAsType(source, R.id.tv_level_text, "field 'tv_level_text'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_score, "method 'onClick'");
    viewScore = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, which then
    // applies its own doubleClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSubjectFragment target = this.target;
    // Clearing target first makes a second call fail here instead of setting fields to null on a
    // fragment that no longer owns them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tv_exam = null;
    target.tv_score_total = null;
    target.ll_level = null;
    target.tv_level_text = null;
    target.tv_level = null;

    // The listeners are removed so the detached views stop holding a reference to the fragment.
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
  }
}
