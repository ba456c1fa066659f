/*
 * Looks up all of WorksDetailActivity's views under the given root and assigns them to the
 * activity's fields. Each lookup is typed except v_line, which is kept as a plain View. Only the
 * left icon gets a click listener, routed through a debouncing listener to onClick; the player's
 * back button, the tabs and the app bar listener are wired by the activity itself in onCreate.
 * unbind nulls every field set here and detaches the single listener before running the base
 * cleanup, and a second call throws.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.music.JzvdStdPL;
import com.fewa.xhea.R;

public class WorksDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorksDetailActivity target;

  private View leftIconView;

  public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
    // Uses the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup throws if the id is absent or the view is not of the asked type, quoting
    // the field name in the error.
    target.jzvdstdPl = Utils.findRequiredViewAsType(source, R.id.jzvdstd_pl, "field 'jzvdstdPl'", JzvdStdPL.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.btnMake = Utils.findRequiredViewAsType(source, R.id.btn_make, "field 'btnMake'", Button.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvLyrics = Utils.findRequiredViewAsType(source, R.id.tv_lyrics, "field 'tvLyrics'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rcyContent = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'rcyContent'", RecyclerView.class);
    // An untyped lookup is enough because the field is declared as View.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is filled from the collapse_layout id, so renaming that id in the layout means
    // updating this lookup.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.nestd_scroll_view = Utils.findRequiredViewAsType(source, R.id.nestd_scroll_view, "field 'nestd_scroll_view'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
    // Held here only so unbind can remove the listener later.
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorksDetailActivity target = this.target;
    // A null target means unbind already ran; calling it twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared in the same order, dropping the
    // activity's references to its views.
    target.jzvdstdPl = null;
    target.ivFace = null;
    target.btnMake = null;
    target.tvIntroduction = null;
    target.tvLyrics = null;
    target.tvDesc = null;
    target.tvAuthor = null;
    target.tvCount = null;
    target.rcyContent = null;
    target.v_line = null;
    target.titleText = null;
    target.tabLayout2 = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbar_layout = null;
    target.nestd_scroll_view = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // The base binding is released last, after this class's own references are gone.
    super.unbind();
  }
}
