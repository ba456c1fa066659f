/*
 * Shows an order preview decoded from a JSON intent extra and lets the user pick a contact, a
 * ticket delivery way and a coupon, then submits the order and passes the returned order number to
 * the payment screen. showOrderPreview is the one render path: onCreate calls it with the decoded
 * extra, and EventBus handlers call it again with a preview that is posted directly or fetched
 * again after a coupon is picked. The fields preview, contacterId and ticketWay hold the state
 * that the submit branch of onClick checks and sends. mContext is registered with the default
 * EventBus in onCreate and unregistered in onDestroy, and a payment result event opens the outcome
 * screen and closes this one.
 */
package com.solvovio.client.module.classroom.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ClassOrderPreviewBean;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.ContacterBean;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.classroom.ClassInfoActivity;
import com.solvovio.client.module.classroom.DiscountCouponActivity;
import com.solvovio.client.module.common.ManageContractActivity;
import com.solvovio.client.module.common.PayFinishActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopTicketWay;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends BaseActivity {


    /*"goods_id" 商品id
        "order_type" 订单类型
        "model_id" 购买课程id
        "json" 预下单返回数据
        "checkIds"勾选条目
        "coupon_params"优惠券使用参数*/
    String goodsId, orderType, modelId, json, checkIds, couponParams;
    ImageView iv_order_pic;
    TextView tv_order_title;
    LinearLayout ll_items;
    TextView tv_commit_tip;
    TextView tv_coupon_desc;
    TextView tv_contacter;
    TextView tv_mobile;
    LinearLayout ll_contract;
    /**
     * Zero means no contact has been chosen, and submit rejects it when a contact is required; it
     * is set from a preview only when that preview's contacter_id is non-zero, or from a picked
     * contact.
     */
    int contacterId = 0;
    /**
     * Replaced on each render; onClick reads its contacter, its ticket_way_info and its coupon id.
     */
    ClassOrderPreviewBean preview;


    /**
     * Zero means no way has been chosen; submit rejects 0 only when the preview's ticket_way_info
     * marks the choice as needed.
     */
    int ticketWay = 0;//取票方式 1电子票2快递


    /**
     * Packs the six strings under the keys that onCreate reads back; json must hold a serialized
     * ClassOrderPreviewBean, because onCreate renders it at once.
     */
    public static Intent newIntent(Context context, String goodsId, String orderType, String modelId, String json, String checkIds, String couponParams) {
        return new Intent(context, ConfirmOrderActivity.class)
                .putExtra("goods_id", goodsId)
                .putExtra("order_type", orderType)
                .putExtra("model_id", modelId)
                .putExtra("json", json)
                .putExtra("checkIds", checkIds)
                .putExtra("coupon_params", couponParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the first render and unregistering in onDestroy limits the @Subscribe
        // handlers to this activity's lifetime.
        EventBus.getDefault().register(mContext);
        setContentView(R.layout.activity_confirm_order);
        setTitle(getString(R.string.order_67));
        goodsId = getIntent().getStringExtra("goods_id");
        orderType = getIntent().getStringExtra("order_type");
        modelId = getIntent().getStringExtra("model_id");
        json = getIntent().getStringExtra("json");
        checkIds = getIntent().getStringExtra("checkIds");
        couponParams = getIntent().getStringExtra("coupon_params");
        // json must hold a preview, because showOrderPreview reads the parsed bean's fields
        // without a null check.
        preview = new Gson().fromJson(json, new TypeToken<ClassOrderPreviewBean>() {
        }.getType());
        showOrderPreview(preview);

    }

    private void showOrderPreview(ClassOrderPreviewBean preview) {

        // This stores the latest preview, including one requested for a coupon chosen
        // (CODE_COUPON_ID_PICKED), because onClick validates against it and takes the coupon id
        // from it.
        this.preview = preview;
        // The contact row is shown only when the preview needs a contact; a contacter_id of 0
        // shows the prompt and leaves contacterId unchanged.
        if (preview.contacter != null) {
            if (preview.contacter.is_need == 1) {
                ll_contract.setVisibility(View.VISIBLE);
                if (preview.contacter.contacter_id == 0) {
                    tv_contacter.setText("请选择联系人");
                } else {
                    tv_contacter.setText(preview.contacter.contacter);
                    tv_mobile.setText(preview.contacter.mobile);
                    contacterId = preview.contacter.contacter_id;
                }
            }
        }


        ImageLoader.load(mContext, preview.getImg()).transform(new RoundedCornersTransform()).into(iv_order_pic);
        tv_commit_tip.setText(preview.getOrder_price_text());
        tv_coupon_desc.setText(preview.getUser_coupon_text());
        tv_order_title.setText(preview.getTitle());
        // This method runs again for each new preview. Clearing first keeps the rows from being added
        // twice.
        ll_items.removeAllViews();
        // Each base item becomes one row through addItemRow, in list order, and any ticket-way row
        // is appended after them.
        for (ClassOrderPreviewBean.Item baseItem : preview.base_items) {
            addItemRow(baseItem);
        }
        // The initial way comes from the preview, so a preset 1 or 2 already passes the submit
        // check, while any other value shows the prompt label.
        if (preview.ticket_way_info != null && preview.ticket_way_info.is_need == 1) {
            ticketWay = preview.ticket_way_info.ticket_way;
            View ticketView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_way, null);
            TextView way = ticketView.findViewById(R.id.tv_way);
            if (preview.ticket_way_info.ticket_way == 1) {
                way.setText("电子票");
            } else if (preview.ticket_way_info.ticket_way == 2) {
                way.setText("快递票");
            } else {
                way.setText("请选择");
            }
            // The listener captures this preview and this label, so a later pick updates the row
            // that was rendered here.
            ticketView.setOnClickListener(view -> showTicketWayPicker(preview, way, view));

            View lineView = LayoutInflater.from(mContext).inflate(R.layout.line_content, null);
            // A divider 10 dp tall separates the ticket row from the item rows above it.
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(mContext, 10.0F)));
            ll_items.addView(lineView);
            ll_items.addView(ticketView);
        }
    }

    private void showTicketWayPicker(ClassOrderPreviewBean preview, TextView way, View view) {
        // The popup opens on the current ticketWay, sends the chosen way back through
        // applyTicketWay and is anchored to the bottom of the window's decor view.
        new PopTicketWay(mContext, ticketWay, way1 -> applyTicketWay(preview, way, way1)).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The choice goes into the field sent on submit and into the preview bean as well; any value
     * other than 1 gets the label for way 2.
     */
    private void applyTicketWay(ClassOrderPreviewBean preview, TextView way, int way1) {
        ticketWay = way1;
        preview.ticket_way_info.ticket_way = way1;
        way.setText(preview.ticket_way_info.ticket_way == 1 ? "电子票" : "快递票");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * Handles the three clicks wired by the view binding: submit, the contact row and the coupon
     * row.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // Submission stops with a toast while a required contact or a required ticket way
                // is still 0.
                if (preview.contacter != null && preview.contacter.is_need == 1) {
                    if (contacterId == 0) {
                        showToast("请选择联系人");
                        return;
                    }
                }
                if (preview.ticket_way_info != null && preview.ticket_way_info.is_need == 1) {
                    if (ticketWay == 0) {
                        showToast("请选择取票方式");
                        return;
                    }
                }

                // addOrder gets the literal "0" as its fourth argument, the coupon id of the
                // current preview, and the chosen contact and ticket way; on success subscribe3
                // hands the CommitOrdersBean to goToPay.
                new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).addOrder(goodsId, orderType, modelId, "0", checkIds, preview.getUser_coupon_id(), contacterId, ticketWay)).subscribe3(s -> goToPay(s));

                break;

            case R.id.ll_contract:
                // A chosen contact is applied here only when a CODE_CONTACTER_PICKED event reaches
                // onEvent.
                startActivity(ManageContractActivity.createIntent(mContext));
                break;
            case R.id.ll_coupones:
                // couponParams is forwarded unchanged; a picked coupon id takes effect only when a
                // CODE_COUPON_ID_PICKED event arrives.
                startActivity(DiscountCouponActivity.newIntent(mContext, goodsId, orderType, modelId, checkIds, couponParams));
                break;
        }
    }

    //跳转支付页面
    private void goToPay(CommitOrdersBean payOrder) throws Exception {
        // This screen stays open and closes when onPayCallBack receives the payment result.
        startActivity(PayActivityNew.newIntent(mContext, payOrder.getOrder_num(), -1));
    }


    /**
     * Inflates one row per item: top_line 1 shows the dashed divider and 2 the solid one, while
     * font_color 1 or 2 colours both title and value with accent or red, and 0 keeps the layout's
     * colour.
     */
    private void addItemRow(ClassOrderPreviewBean.Item item) {
        View view = View.inflate(mContext, R.layout.activity_order_detail_class_baseitem, null);

        view.findViewById(R.id.v_line_dash).setVisibility(item.top_line == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.v_line).setVisibility(item.top_line == 2 ? View.VISIBLE : View.GONE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_value = view.findViewById(R.id.tv_value);
        tv_title.setText(item.title);
        tv_value.setText(item.value);
        if (item.font_color != 0) {
            int colorRes = 0;
            if (item.font_color == 1) {
                colorRes = R.color.colorAccent;
            } else if (item.font_color == 2) {
                colorRes = R.color.text_color_red;
            }
            tv_title.setTextColor(ContextCompat.getColor(mContext, colorRes));
            tv_value.setTextColor(ContextCompat.getColor(mContext, colorRes));
        }
        // setBounds is needed because setCompoundDrawables draws nothing for a drawable without
        // bounds; rows that have sub-items get the arrow and open a detail screen on tap.
        if (item.sub_items.size() != 0) {
            Drawable rightDrawable = getResources().getDrawable(R.drawable.xiangyou);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv_value.setCompoundDrawables(null, null, rightDrawable, null);
            tv_value.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 5.0F));
            view.setOnClickListener(view1 -> openItemDetail(item, view1));
        }

        ll_items.addView(view);
    }

    private void openItemDetail(ClassOrderPreviewBean.Item value, View view1) {
        // The whole item, sub-items included, is serialized to JSON for the detail screen, and the
        // item's title is its heading.
        startActivity(ClassInfoActivity.newIntent(mContext, value.title, new Gson().toJson(value)));
    }

    @Subscribe
    public void onPayCallBack(FlagEvent flagEvent) {
        // Only success also posts CODE_PAY_FINISHED. Both outcomes open the result screen and close
        // this one.
        if (flagEvent.isEnabled()) {
            startActivity(PayFinishActivity.createIntent(mContext, R.drawable.zhifuchenggongicon, getString(R.string.success_pay), "查看订单", "返回"));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
        } else {
            startActivity(PayFinishActivity.createIntent(mContext, R.drawable.zhifushibai2, getString(R.string.fail_pay), "查看订单", "返回"));
        }
        // finish runs for both outcomes, so going back from the result screen skips this
        // confirmation.
        finish();
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {
            case MessageEvent.CODE_18:
                // The payload of CODE_18 must be a ClassOrderPreviewBean, or the cast throws.
                ClassOrderPreviewBean preview = (ClassOrderPreviewBean) messageEvent.payload;
                showOrderPreview(preview);
                break;
            case MessageEvent.CODE_COUPON_ID_PICKED:
                // The picked coupon id is sent to previewOrder along with the original order
                // parameters, and the preview that comes back re-renders the page and replaces the
                // coupon id used on submit.
                new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).previewOrder(goodsId, orderType, modelId, checkIds, (String) messageEvent.payload))
                        .subscribe3(this::showOrderPreview);
                break;
            case MessageEvent.CODE_CONTACTER_PICKED:
                // The payload must be a ContacterBean.Contacters; its id overrides the one the
                // preview supplied.
                ContacterBean.Contacters contacter = (ContacterBean.Contacters) messageEvent.payload;
                contacterId = contacter.contacter_id;
                tv_contacter.setText(contacter.contacter);
                tv_mobile.setText(contacter.mobile);
                break;
        }
    }

}
