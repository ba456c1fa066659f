/*
 * Assigns the list screen's RecyclerView and SwipeRefreshLayout from its layout by id, failing if
 * either is missing or of another type, and clears both on unbind. The activity's fields stay null
 * until this constructor runs, and unbind throws if it is called a second time.
 */
package com.solvovio.client.module.examination;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class DataListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataListActivity target;

  public DataListActivity_ViewBinding(DataListActivity target) {
    // Looks up views from the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public DataListActivity_ViewBinding(DataListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DataListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
