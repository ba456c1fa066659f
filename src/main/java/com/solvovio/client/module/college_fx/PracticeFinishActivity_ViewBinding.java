/*
 * Wires the back and go buttons of a PracticeFinishActivity to its onClick, each through a
 * listener that ignores rapid repeat taps, and undoes that wiring in unbind. The target is held
 * only between construction and unbind.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PracticeFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PracticeFinishActivity target;

  private View viewBack;

  private View viewGo;

  public PracticeFinishActivity_ViewBinding(PracticeFinishActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeFinishActivity_ViewBinding(final PracticeFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClick'");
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
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGo.setOnClickListener(null);
    viewGo = null;

    super.unbind();
  }
}
