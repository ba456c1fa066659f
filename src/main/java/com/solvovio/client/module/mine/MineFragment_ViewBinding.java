/*
 * Binds the views of the profile fragment's layout to MineFragment and routes clicks on them to
 * MineFragment.onClick. The constructor looks up each required view inside the given root, assigns
 * eight of them to fields on the fragment, and attaches a debouncing click listener to seventeen
 * views. The seventeen listener views are kept in private fields so that unbind() can detach their
 * listeners later. unbind() must be called at most once after construction; it clears both the
 * fragment's view fields and the listeners.
 */
package com.solvovio.client.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

/**
 * Implements butterknife's Unbinder, so the fragment can hold this object and call unbind() when
 * its view is torn down.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private MineFragment target;

  /**
   * This and the following view fields exist only so unbind() can remove the click listener from
   * the same view object it was attached to; they are never read otherwise.
   */
  private View viewBtnScore;

  private View viewLlVip;

  private View viewLlShare;

  private View viewTvFollow;

  private View viewBtnCards;

  private View viewBtnWallet;

  private View viewBtnUserInfo;

  private View viewBtnOrder;

  private View viewBtnDownload;

  private View viewBtnFavorite;

  private View viewIbtnSettings;

  private View viewBtnSwitch;

  private View viewTvInvite;

  private View viewTvMember;

  private View viewBtnData;

  private View viewBtnSettlement;

  private View viewBtnClient;

  /**
   * Every lookup is "required": if a view id is missing from the source hierarchy, butterknife
   * throws, and the description string names the field or method that needed it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each view that gets a click listener, set before it is stored
    // and wired.
    View view;
    // Fields with no click handler are looked up and type-checked in one call.
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_vip = Utils.findRequiredViewAsType(source, R.id.iv_avatar_vip, "field 'iv_avatar_vip'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    // The btn_score view is first fetched as a plain View, because it needs both a listener and a
    // field; castView then checks it is a TextView before storing it in btn_artist.
    view = Utils.findRequiredView(source, R.id.btn_score, "field 'btn_artist' and method 'onClick'");
    target.btn_artist = Utils.castView(view, R.id.btn_score, "field 'btn_artist'", TextView.class);
    viewBtnScore = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid taps reach target.onClick only once. Each listener passes the
    // clicked view through, so onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_vip_status = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tv_vip_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onClick'");
    target.ll_vip = Utils.castView(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_romote = Utils.findRequiredViewAsType(source, R.id.ll_romote, "field 'll_romote'", LinearLayout.class);
    // ll_share has a click handler but no field on the fragment, so only the listener reference is
    // kept here.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "method 'onClick'");
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cards, "method 'onClick'");
    viewBtnCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'onClick'");
    viewBtnWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_info, "method 'onClick'");
    viewBtnUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "method 'onClick'");
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_settings, "method 'onClick'");
    viewIbtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'onClick'");
    viewBtnSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInvite, "method 'onClick'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMember, "method 'onClick'");
    viewTvMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data, "method 'onClick'");
    viewBtnData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settlement, "method 'onClick'");
    viewBtnSettlement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_client, "method 'onClick'");
    viewBtnClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reading target into a local before nulling the field lets the rest of the method clear the
   * fragment's fields while the binding already counts as unbound.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() fails fast instead of dereferencing the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy; code in
    // the fragment that runs after this sees null views.
    target.ll_toolbar = null;
    target.iv_avatar = null;
    target.iv_avatar_vip = null;
    target.tv_username = null;
    target.btn_artist = null;
    target.tv_vip_status = null;
    target.ll_vip = null;
    target.ll_romote = null;

    // Each listener is removed before its reference is dropped, so a stale view can no longer call
    // back into the fragment.
    viewBtnScore.setOnClickListener(null);
    viewBtnScore = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewBtnCards.setOnClickListener(null);
    viewBtnCards = null;
    viewBtnWallet.setOnClickListener(null);
    viewBtnWallet = null;
    viewBtnUserInfo.setOnClickListener(null);
    viewBtnUserInfo = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewIbtnSettings.setOnClickListener(null);
    viewIbtnSettings = null;
    viewBtnSwitch.setOnClickListener(null);
    viewBtnSwitch = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvMember.setOnClickListener(null);
    viewTvMember = null;
    viewBtnData.setOnClickListener(null);
    viewBtnData = null;
    viewBtnSettlement.setOnClickListener(null);
    viewBtnSettlement = null;
    viewBtnClient.setOnClickListener(null);
    viewBtnClient = null;
  }
}
