/*
 * Binds the activity's layout views to its fields by id and sends clicks on six views to
 * onViewClicked through debouncing listeners. findRequiredView throws if a required id is missing
 * from the layout. The clicked views are kept in fields so unbind can detach their listeners.
 * unbind then nulls the activity's view fields and fails if it is called a second time.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.zcw.togglebutton.ToggleButton;

public class WorksUpLoadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorksUpLoadActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View viewIvAddCover;

  private View viewLeftIcon;

  private View viewLineType;

  private View viewBtCommit;

  private View viewLineMusic;

  private View viewBtnRetry;

  /**
   * Binds against the window's decor view, so ids are looked up in the whole content view.
   */
  public WorksUpLoadActivity_ViewBinding(WorksUpLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorksUpLoadActivity_ViewBinding(WorksUpLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    target.btnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", ToggleButton.class);
    View view;
    // iv_add_cover is both assigned to the field and used as a click target, so it is fetched once
    // and cast.
    view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onViewClicked'");
    target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", ImageView.class);
    viewIvAddCover = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // frame has been posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvReadme = Utils.findRequiredViewAsType(source, R.id.tv_readme, "field 'tvReadme'", TextView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_type, "method 'onViewClicked'");
    viewLineType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    viewBtCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_music, "method 'onViewClicked'");
    viewLineMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorksUpLoadActivity target = this.target;
    // The target is cleared here, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.editDesc = null;
    target.btnMsg = null;
    target.ivAddCover = null;
    target.rvImg = null;
    target.checkbox = null;
    target.tvReadme = null;
    target.ivStart = null;
    target.tvType = null;
    target.rlMusic = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewIvAddCover.setOnClickListener(null);
    viewIvAddCover = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewLineType.setOnClickListener(null);
    viewLineType = null;
    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;
    viewLineMusic.setOnClickListener(null);
    viewLineMusic = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
