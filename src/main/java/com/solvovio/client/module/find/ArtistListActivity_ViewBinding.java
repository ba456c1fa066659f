/*
 * Wires ArtistListActivity to its layout with Butter Knife. The constructor fills the activity's
 * list view fields and routes taps on the search bar to onClick, and unbind clears them all again,
 * which may happen only once.
 */
package com.solvovio.client.module.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ArtistListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArtistListActivity target;

  private View searchView;

  public ArtistListActivity_ViewBinding(ArtistListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArtistListActivity_ViewBinding(final ArtistListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArtistListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call hits the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    // The base binding is unbound last, after this class's own fields.
    super.unbind();
  }
}
