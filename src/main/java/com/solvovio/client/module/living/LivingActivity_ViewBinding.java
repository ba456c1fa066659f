/*
 * Connects a LivingActivity to the views of its layout: the constructor looks up each view by id,
 * stores it in the activity's field, and attaches listeners that forward check changes to
 * target.onChecked and clicks to target.onClick. Views that carry a listener are also kept in
 * private fields here, because unbind needs them to detach those listeners after the activity's
 * fields are nulled. The base binding runs first in the constructor and last in unbind. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.solvovio.client.module.living;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class LivingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LivingActivity target;

  /**
   * Each of these holds a view whose listener this binding attached, kept so unbind can remove it;
   * three of them, the barrage toggle and the gift and left buttons, have no field on the
   * activity.
   */
  private View viewCbLivingLock;

  private View viewIvShare;

  private View viewTvOpenKeyBoard;

  private View viewIvOpenKeyBoardSend;

  private View viewFlContent;

  private View viewLlLivingPay;

  private View viewTvLivingDefinition;

  private View viewTvLivingDefinitionTitle;

  private View viewCbBarrageIsshow;

  private View viewBtnGift;

  private View viewBtnLeft;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window.
   */
  public LivingActivity_ViewBinding(LivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivingActivity_ViewBinding(final LivingActivity target, View source) {
    // The base binding runs before any field here is set.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the layout lacks the id or the view
    // has another type, so dropping one of these ids from the layout breaks binding at
    // construction.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift, "field 'recyclerViewGift'", RecyclerView.class);
    target.rootBottomBar = Utils.findRequiredViewAsType(source, R.id.root_bottomBar, "field 'rootBottomBar'", LinearLayout.class);
    target.ll_live_status = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'll_live_status'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_live_load = Utils.findRequiredViewAsType(source, R.id.iv_live_load, "field 'iv_live_load'", ImageView.class);
    target.rv_barrage = Utils.findRequiredViewAsType(source, R.id.rv_barrage, "field 'rv_barrage'", RecyclerView.class);
    // Lookup and cast are split for views that also take a listener: the raw View is kept for the
    // listener and for unbind, and the cast copy goes to the activity field.
    view = Utils.findRequiredView(source, R.id.cb_living_lock, "field 'cb_living_lock' and method 'onChecked'");
    target.cb_living_lock = Utils.castView(view, R.id.cb_living_lock, "field 'cb_living_lock'", CheckBox.class);
    viewCbLivingLock = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onChecked(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; every clickable view
    // here ends in the one onClick, which gets the clicked view as its only clue to the source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llToolBar = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar, "field 'llToolBar'", LinearLayout.class);
    target.rlInteraction = Utils.findRequiredViewAsType(source, R.id.rl_interaction, "field 'rlInteraction'", RelativeLayout.class);
    target.et_open_key_board = Utils.findRequiredViewAsType(source, R.id.et_open_key_board, "field 'et_open_key_board'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_open_key_board, "field 'tvOpenKeyBoard' and method 'onClick'");
    target.tvOpenKeyBoard = Utils.castView(view, R.id.tv_open_key_board, "field 'tvOpenKeyBoard'", TextView.class);
    viewTvOpenKeyBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlOpenKeyBoard = Utils.findRequiredViewAsType(source, R.id.rl_open_key_board, "field 'rlOpenKeyBoard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_key_board_send, "field 'iv_open_key_board_send' and method 'onClick'");
    target.iv_open_key_board_send = Utils.castView(view, R.id.iv_open_key_board_send, "field 'iv_open_key_board_send'", ImageView.class);
    viewIvOpenKeyBoardSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent' and method 'onClick'");
    target.flContent = Utils.castView(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    viewFlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_living_pay, "field 'llLivingPay' and method 'onClick'");
    target.llLivingPay = Utils.castView(view, R.id.ll_living_pay, "field 'llLivingPay'", LinearLayout.class);
    viewLlLivingPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityLiving = Utils.findRequiredViewAsType(source, R.id.activity_living, "field 'activityLiving'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_living_definition, "field 'tvLivingDefinition' and method 'onClick'");
    target.tvLivingDefinition = Utils.castView(view, R.id.tv_living_definition, "field 'tvLivingDefinition'", TextView.class);
    viewTvLivingDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_living_definition_title, "field 'tvLivingDefinitionTitle' and method 'onClick'");
    target.tvLivingDefinitionTitle = Utils.castView(view, R.id.tv_living_definition_title, "field 'tvLivingDefinitionTitle'", TextView.class);
    viewTvLivingDefinitionTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTitleContent = Utils.findRequiredViewAsType(source, R.id.ll_title_content, "field 'llTitleContent'", LinearLayout.class);
    // The barrage toggle only gets a listener; the activity holds no field for it and sees it
    // through onChecked alone.
    viewCbBarrageIsshow = Utils.findRequiredView(source, R.id.cb_barrage_isshow, "method 'onChecked'");
    ((CompoundButton) viewCbBarrageIsshow).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onChecked(button, isChecked);
      }
    });
    // Like the barrage toggle, the gift and left buttons are bound for clicks only, with no
    // activity field.
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
    viewBtnGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the activity's view fields first, then detaches each listener this binding attached and
   * drops its own references, and ends with the base unbind.
   */
  @Override
  public void unbind() {
    LivingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other work marks the binding as used, which is what makes a
    // repeat call throw.
    this.target = null;

    target.mSurfaceView = null;
    target.iv_bg = null;
    target.recyclerViewGift = null;
    target.rootBottomBar = null;
    target.ll_live_status = null;
    target.tv_hint = null;
    target.iv_live_load = null;
    target.rv_barrage = null;
    target.cb_living_lock = null;
    target.ivShare = null;
    target.llToolBar = null;
    target.rlInteraction = null;
    target.et_open_key_board = null;
    target.tvOpenKeyBoard = null;
    target.rlOpenKeyBoard = null;
    target.iv_open_key_board_send = null;
    target.flContent = null;
    target.llLivingPay = null;
    target.activityLiving = null;
    target.tvLivingDefinition = null;
    target.tvLivingDefinitionTitle = null;
    target.llTitleContent = null;

    ((CompoundButton) viewCbLivingLock).setOnCheckedChangeListener(null);
    viewCbLivingLock = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvOpenKeyBoard.setOnClickListener(null);
    viewTvOpenKeyBoard = null;
    viewIvOpenKeyBoardSend.setOnClickListener(null);
    viewIvOpenKeyBoardSend = null;
    viewFlContent.setOnClickListener(null);
    viewFlContent = null;
    viewLlLivingPay.setOnClickListener(null);
    viewLlLivingPay = null;
    viewTvLivingDefinition.setOnClickListener(null);
    viewTvLivingDefinition = null;
    viewTvLivingDefinitionTitle.setOnClickListener(null);
    viewTvLivingDefinitionTitle = null;
    ((CompoundButton) viewCbBarrageIsshow).setOnCheckedChangeListener(null);
    viewCbBarrageIsshow = null;
    viewBtnGift.setOnClickListener(null);
    viewBtnGift = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
