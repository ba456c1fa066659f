/*
 * Shows one order's details and lets the user act on it. The order is fetched by order number each
 * time the activity resumes. Each fetch rebuilds the product header, the info modules and a row or
 * column of action buttons. Buttons and modules can open an overlay (ll_detail_root) filled with
 * text and image sub-info, sometimes with a confirm button for payment or receipt. The last loaded
 * order is kept in a field that the click handlers read, so they depend on a load having finished.
 * EventBus events for refund, evaluation and payment trigger a reload.
 */
package com.solvovio.client.module.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.OrderBeanNew;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.common.EvaluateActivityNew;
import com.solvovio.client.module.common.PaySuccessActivity;
import com.solvovio.client.module.common.PhotoViewActivity;
import com.solvovio.client.module.organization_v2.TicketsViewActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新订单详情
 */
public class OrderDetailClassActivity extends BaseActivity {
  /**
   * Assigned by OrderDetailClassActivity_ViewBinding. ll_detail_root is the overlay, ll_detail
   * holds its content, and ll_btn_content is the action-button bar.
   */
  ImageView iv_img;
  TextView tv_name;
  LinearLayout ll_base_item;
  LinearLayout ll_detail;
  LinearLayout ll_detail_root;
  LinearLayout ll_btn_content;
  Button bt_confirm;

  /**
   * Read from the "order_num" extra in onCreate; used by every API call and outgoing intent of
   * this screen.
   */
  String orderNum;

  /**
   * Replaced on each successful load; onClick and onButtonAction read its pay_order, product,
   * stock and type fields.
   */
  OrderBeanNew.OrderNew order;

  /**
   * The extra key here must match the one read in onCreate, or orderNum stays null.
   */
  public static Intent createIntent(Context context, String order_num) {
    return new Intent(context, OrderDetailClassActivity.class)
        .putExtra("order_num", order_num);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail_class);
    // Registered before the first load so pay, refund and evaluation events reach onEvent; paired
    // with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    orderNum = getIntent().getStringExtra("order_num");
    setTitle(getString(R.string.title_order_detail));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Loading here rather than in onCreate refreshes the order after returning from the pay,
    // upload or evaluation screens.
    loadOrderDetail();
  }

  private void loadOrderDetail() {
    new ResponseObservable<OrderBeanNew>(ApiClient.createApi(UserAPIService.class)
        .detailMyOrder(orderNum))
        .subscribe(obn -> {
          order = obn.order;
          // Each response redraws from scratch. Old buttons are removed, the confirm button is
          // hidden and the bar padding zeroed before buildButtons may set them again, so an order
          // without buttons leaves an empty bar with no padding.
          ll_btn_content.removeAllViews();
          bt_confirm.setVisibility(View.GONE);
          ll_btn_content.setPadding(0, 0, 0, 0);
          ImageLoader.load(mContext, obn.order.product_img)
              .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
              .into(iv_img);
          tv_name.setText(obn.order.product_name);
          ViewUtils.addOrderModules(mContext, obn.order.order_modules, ll_base_item, bean -> {
            if (doubleClick()) {
              return;
            }
            // Module type 1 opens the overlay with the module's sub-info, type 2 opens the tickets
            // screen for the sub-info's order number, and other types do nothing.
            switch (bean.type) {
              case 1:
                ll_detail_root.setVisibility(View.VISIBLE);
                if (bean.sub_info != null) {
                  showSubInfo(bean.sub_info);
                }
                break;
              case 2:
                mContext.startActivity(TicketsViewActivity.newIntent(mContext, bean.sub_info.order_num));
                break;
              default:
                break;
            }
          });
          buildButtons(obn);
        });
  }

  private void buildButtons(OrderBeanNew obn) {
    // btn_style 1 lays the buttons side by side; any other value stacks them.
    if (obn.order.btn_style == 1) {
      ll_btn_content.setOrientation(LinearLayout.HORIZONTAL);
    } else {
      ll_btn_content.setOrientation(LinearLayout.VERTICAL);
    }
    List<OrderBeanNew.BtnModule> btn_modules = obn.order.btn_modules;
    if (btn_modules != null && !btn_modules.isEmpty()) {
      int padding = AppUiUtils.dpToPx(mContext, 13);
      ll_btn_content.setPadding(padding, padding, padding, padding);
      ll_btn_content.removeAllViews();

      for (int i = 0; i < btn_modules.size(); i++) {
        Button button = new Button(mContext);
        button.setTextSize(16);
        button.setText(btn_modules.get(i).btn_text);
        // Removing the state list animator drops the platform button's default press elevation and
        // shadow.
        button.setStateListAnimator(null);
        // These defaults apply first, so a btn_class that styleButton does not match keeps
        // grey-on-white styling.
        button.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
        button.setBackgroundResource(R.drawable.shape_white_round);
        // Each button gets weight 1, so in horizontal mode the row is split evenly. For example,
        // with three buttons each gets a third of the width, less the gaps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(mContext, 50), 1);
        // Only the last button has no gap. With three buttons in style 1, the first two get a 13dp
        // right margin; in the stacked style they get a bottom margin instead.
        if (i != btn_modules.size() - 1) {
          if (obn.order.btn_style == 1) {
            params.rightMargin = AppUiUtils.dpToPx(mContext, 13);
          } else {
            params.bottomMargin = AppUiUtils.dpToPx(mContext, 13);
          }
        }
        styleButton(button, btn_modules.get(i));
        button.setLayoutParams(params);
        ll_btn_content.addView(button);
      }
    }
  }

  /**
   * Handles the views wired in the binding. The confirm button, the close button and the overlay
   * background all hide the overlay; the goods header opens the product.
   */
  public void onClick(View view) {
    if (doubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.bt_confirm:
        if (order.pay_order != null) {
          // 待支付
          payStarted = true;
          startActivity(PayActivityNew.newIntent(mContext, orderNum, order.pay_order.system_id));
        } else {
          // 待收货
          new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
              .confirmGoodsPicForOrder(orderNum))
              .subscribe(this::onConfirmSuccess);
        }
        // The overlay hides right away, without waiting for the confirmation request to return.
        ll_detail_root.setVisibility(View.GONE);
        bt_confirm.setVisibility(View.GONE);
        break;
      case R.id.bt_close:
      case R.id.ll_detail_root:
        ll_detail_root.setVisibility(View.GONE);
        bt_confirm.setVisibility(View.GONE);
        break;
      case R.id.ll_goods_detail:
        // order_type 5 opens the artist home by id_no. Other types go through openJumpByType, with
        // type and product id passed as strings.
        if (order.order_type == 5) {
          startActivity(ArtistHomeActivityNew.createIntent(mContext, order.id_no));
        } else {
          AppUiUtils.openJumpByType(mContext, order.order_type + "", order.product_id + "", order.site_url);
        }
        break;
    }
  }

  /**
   * Reloads so the buttons and modules reflect the confirmed state.
   */
  private void onConfirmSuccess(Object o) throws Exception {
    showToast("已确认订单");
    loadOrderDetail();
  }

  private void styleButton(Button button, OrderBeanNew.BtnModule btnModule) {
    // Class 3 is greyed and disabled, 4 is grey, 0 is white text on the selector background, and 2
    // and 5 use an accent outline. A disabled button gets the listener too but receives no clicks.
    switch (btnModule.btn_class) {
      case 3:
        button.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
        button.setBackgroundResource(R.drawable.selector_btn);
        button.setEnabled(false);
        break;
      case 4:
        button.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
        button.setBackgroundResource(R.drawable.shape_bt_bind_grey);
        break;
      case 0:
        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        button.setBackgroundResource(R.drawable.selector_btn);
        break;
      case 2:
      case 5:
        button.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        button.setBackgroundResource(R.drawable.shape_bt_bind);
        break;
      default:
        break;
    }
    button.setOnClickListener(view -> onButtonAction(btnModule, view));
  }


  boolean payStarted;

  /**
   * Dispatches on the server-given btn_name. The two confirm names open the overlay with
   * bt_confirm labelled from the module; its click is then handled by onClick. USER_GET_BROKEN
   * opens the overlay without the confirm button. The upload-certificate and commented names do
   * nothing.
   */
  private void onButtonAction(OrderBeanNew.BtnModule btnModule, View view) {
    if (doubleClick()) {
      return;
    }
    switch (btnModule.btn_name) {
      case "USER_CANCEL_ORDER":
        // The cancel request is sent only after the user accepts the dialog.
        AppUiUtils.showCancelConfirmDialog(mContext, "是否要取消订单？", v -> cancelOrder(v));
        break;
      case "USER_TOPAY":
        startActivity(PayActivityNew.newIntent(mContext, orderNum, order.pay_order.system_id));
        break;
      case "CONFIRM_PAY_GOODS":
        ll_detail_root.setVisibility(View.VISIBLE);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setText(btnModule.btn_text);
        if (btnModule.sub_info != null) {
          showSubInfo(btnModule.sub_info);
        }
        break;
      case "COOPER_UPLOAD_CERTIFIY":
      case "FACTORY_UPLOAD_CERTIFIY":
      case "USER_COMMENTED":
        break;
      case "COOPER_UPLOAD_BROKEN":
        break;
      case "CONFIRM_GOODS":
        ll_detail_root.setVisibility(View.VISIBLE);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setText(btnModule.btn_text);
        if (btnModule.sub_info != null) {
          showSubInfo(btnModule.sub_info);
        }
        break;
      case "USER_GET_BROKEN":
        ll_detail_root.setVisibility(View.VISIBLE);
        if (btnModule.sub_info != null) {
          showSubInfo(btnModule.sub_info);
        }
        break;
      case "USER_UPLOAD_BROKEN":
        startActivity(UploadBrokenInfoActivity.newIntent(mContext, orderNum));
        break;
      case "USER_COMMENT":
        startActivity(EvaluateActivityNew.createIntent(mContext, orderNum, order.product_id + "", order.stock_id + ""));
        break;
      default:
        break;
    }
  }

  /**
   * Posts the cancel request; onCancelSuccess reloads so the order's new state and buttons appear.
   */
  private void cancelOrder(View view) {
    new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
        .cancelOrderV2(orderNum))
        .subscribe(this::onCancelSuccess);
  }

  private void onCancelSuccess(Object o) throws Exception {
    loadOrderDetail();
  }

  /**
   * Clears ll_detail, then adds one 260dp-wide title/value row per desc entry and one 255x145dp
   * rounded image per URL, each with a 10dp top margin. A null or empty desc list just adds no
   * rows.
   */
  private void showSubInfo(OrderBeanNew.SubInfo subInfo) {
    ll_detail.removeAllViews();
    if (subInfo.desc != null && subInfo.desc.size() != 0) {
      for (OrderBeanNew.DescBean descBean : subInfo.desc) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUiUtils.dpToPx(mContext, 260), LinearLayout.LayoutParams.WRAP_CONTENT);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.layout_order_detail_text, null);
        TextView tv_title = view2.findViewById(R.id.tv_title);
        tv_title.setText(descBean.title);
        TextView tv_value = view2.findViewById(R.id.tv_value);
        tv_value.setText(descBean.value);
        params.topMargin = AppUiUtils.dpToPx(mContext, 10);
        view2.setLayoutParams(params);
        ll_detail.addView(view2);
      }
    }
    if (!subInfo.imgs.isEmpty()) {
      for (int i = 0; i < subInfo.imgs.size(); i++) {
        String s = subInfo.imgs.get(i);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUiUtils.dpToPx(mContext, 255), AppUiUtils.dpToPx(mContext, 145));
        ImageView view2 = new ImageView(mContext);
        params.topMargin = AppUiUtils.dpToPx(mContext, 10);
        view2.setLayoutParams(params);
        ImageLoader.load(mContext, s)
            .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
            .into(view2);
        // The loop index is copied into a final local so the lambda can capture it; a tap opens
        // the photo viewer at that image within the full list.
        final int finalI = i;
        view2.setOnClickListener(v -> onImageClick(subInfo, finalI, v));
        ll_detail.addView(view2);
      }
    }
  }

  private void onImageClick(OrderBeanNew.SubInfo subInfo, int finalI, View v) {
    startActivity(PhotoViewActivity.createIntent(mContext, subInfo.imgs, finalI));
  }

  @Subscribe()
  public void onEvent(MessageEvent event) {
    // CODE_REFUND_APPLIED and CODE_ORDER_EVALUATED only reload the order.
    if (event.what == MessageEvent.CODE_REFUND_APPLIED) {
      loadOrderDetail();
    }
    if (event.what == MessageEvent.CODE_ORDER_EVALUATED) {
      loadOrderDetail();
    }
    if (event.what == MessageEvent.CODE_PAY_FINISHED) {
      // The success screen opens only when payment was started through the confirm button; the
      // order is reloaded either way.
      if (payStarted) {
        startActivity(PaySuccessActivity.createIntent(mContext));
      }
      loadOrderDetail();
    }
  }

  @Override
  public void onBackPressed() {
    // The first back press closes the overlay and its confirm button; the next one leaves the
    // screen.
    if (ll_detail_root.getVisibility() == View.VISIBLE) {
      ll_detail_root.setVisibility(View.GONE);
      bt_confirm.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
