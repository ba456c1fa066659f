/*
 * Connects PopInputPass to its inflated layout. The constructor looks up the six PIN slot
 * TextViews and writes them straight into the target's package-private fields. It then finds the
 * back, forget, delete and ten digit-key views and routes each one's click to target.onClick. Each
 * clickable view is kept in its own field so that unbind can detach its listener later. unbind
 * undoes this once, and a second call throws. Because the fields are written directly, this binder
 * has to stay in the same package as PopInputPass.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopInputPass_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private PopInputPass target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. PopInputPass never
   * reads these fields.
   */
  private View viewIvBack;

  private View viewTvForget;

  private View viewIvDel;

  private View viewTvNum0;

  private View viewTvNum1;

  private View viewTvNum2;

  private View viewTvNum3;

  private View viewTvNum4;

  private View viewTvNum5;

  private View viewTvNum6;

  private View viewTvNum7;

  private View viewTvNum8;

  private View viewTvNum9;

  /**
   * Every lookup uses the required variant. A layout missing any of these ids therefore fails at
   * bind time with the quoted field or method name in the message, instead of failing later on a
   * null slot.
   */
  public PopInputPass_ViewBinding(final PopInputPass target, View source) {
    this.target = target;

    View view;
    target.tv_pass_1 = Utils.findRequiredViewAsType(source, R.id.tv_pass_1, "field 'tv_pass_1'", TextView.class);
    target.tv_pass_2 = Utils.findRequiredViewAsType(source, R.id.tv_pass_2, "field 'tv_pass_2'", TextView.class);
    target.tv_pass_3 = Utils.findRequiredViewAsType(source, R.id.tv_pass_3, "field 'tv_pass_3'", TextView.class);
    target.tv_pass_4 = Utils.findRequiredViewAsType(source, R.id.tv_pass_4, "field 'tv_pass_4'", TextView.class);
    target.tv_pass_5 = Utils.findRequiredViewAsType(source, R.id.tv_pass_5, "field 'tv_pass_5'", TextView.class);
    target.tv_pass_6 = Utils.findRequiredViewAsType(source, R.id.tv_pass_6, "field 'tv_pass_6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has handled the previous one. Its enabled flag is shared by all such listeners, so a fast
    // double tap on the keypad registers one digit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same onClick, which tells the keys apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The digit keys 0 to 9 are bound in order, each matching its own case in
    // PopInputPass.onClick.
    view = Utils.findRequiredView(source, R.id.tv_num_0, "method 'onClick'");
    viewTvNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_1, "method 'onClick'");
    viewTvNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_2, "method 'onClick'");
    viewTvNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_3, "method 'onClick'");
    viewTvNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_4, "method 'onClick'");
    viewTvNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_5, "method 'onClick'");
    viewTvNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_6, "method 'onClick'");
    viewTvNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_7, "method 'onClick'");
    viewTvNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_8, "method 'onClick'");
    viewTvNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_9, "method 'onClick'");
    viewTvNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the null check and the field clearing below act on
    // the same instance.
    PopInputPass target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind sees this binder as already
    // unbound.
    this.target = null;

    // Nulls the slot fields in the popup itself, so delInputPass or setInputPass would fail if
    // called after unbind.
    target.tv_pass_1 = null;
    target.tv_pass_2 = null;
    target.tv_pass_3 = null;
    target.tv_pass_4 = null;
    target.tv_pass_5 = null;
    target.tv_pass_6 = null;

    // Removing the listeners stops taps from reaching a target whose slot fields are now null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewTvNum0.setOnClickListener(null);
    viewTvNum0 = null;
    viewTvNum1.setOnClickListener(null);
    viewTvNum1 = null;
    viewTvNum2.setOnClickListener(null);
    viewTvNum2 = null;
    viewTvNum3.setOnClickListener(null);
    viewTvNum3 = null;
    viewTvNum4.setOnClickListener(null);
    viewTvNum4 = null;
    viewTvNum5.setOnClickListener(null);
    viewTvNum5 = null;
    viewTvNum6.setOnClickListener(null);
    viewTvNum6 = null;
    viewTvNum7.setOnClickListener(null);
    viewTvNum7 = null;
    viewTvNum8.setOnClickListener(null);
    viewTvNum8 = null;
    viewTvNum9.setOnClickListener(null);
    viewTvNum9 = null;
  }
}
