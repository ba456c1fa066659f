/*
 * Fills the recyclerView, tv_name, tv_rankping, cv_mine and btn_go fields of a TimeRankingActivity
 * from its views. Taps on btn_go go to onClick through a listener that ignores rapid repeat taps.
 * unbind nulls every field and the listener, and throws if the bindings were already cleared.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TimeRankingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TimeRankingActivity target;

  private View viewGo;

  public TimeRankingActivity_ViewBinding(TimeRankingActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TimeRankingActivity_ViewBinding(final TimeRankingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rankping = Utils.findRequiredViewAsType(source, R.id.tv_rankping, "field 'tv_rankping'", TextView.class);
    target.cv_mine = Utils.findRequiredViewAsType(source, R.id.cv_mine, "field 'cv_mine'", CardView.class);
    // btn_go is found once and used both as the Button field and as the click source. castView
    // throws if the view there is not a Button, and the description string names both uses in any
    // error.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", Button.class);
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TimeRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_name = null;
    target.tv_rankping = null;
    target.cv_mine = null;
    target.btn_go = null;

    viewGo.setOnClickListener(null);
    viewGo = null;

    super.unbind();
  }
}
