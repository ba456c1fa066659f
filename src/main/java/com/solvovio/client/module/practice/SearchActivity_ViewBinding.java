/*
 * Binds SearchActivity's search box and trainer grid from a root view and sends taps on tv_search
 * to the activity's onClick. The one-argument form uses the window's decor view, so the content
 * view must be set first. unbind clears both fields and the listener, then runs the base cleanup.
 */
package com.solvovio.client.module.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the listener from the tv_search view, which has no field in the
   * activity.
   */
  private View searchButton;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_trainers = Utils.findRequiredViewAsType(source, R.id.rv_trainers, "field 'rv_trainers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice fails here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.rv_trainers = null;

    searchButton.setOnClickListener(null);
    searchButton = null;

    super.unbind();
  }
}
