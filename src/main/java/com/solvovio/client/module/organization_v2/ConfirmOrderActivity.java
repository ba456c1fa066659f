/*
 * Shows an order for confirmation before payment and turns it into a submitted order. A single
 * params map is built from the caller's map, or else from the pay order and schedule item ids. The
 * user's choices (coupon, contact, remark, ticket way) are written into that map, and it is sent
 * both to the preview request and to the final order submission. A preview is fetched on every
 * resume and fills the product header, contact, coupon, remark and ticket-way sections. Picks made
 * in other screens arrive as EventBus MessageEvents, and coupon picks trigger a fresh preview.
 * Submitting opens the payment screen unless the server reports the order already paid, then
 * closes this screen.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.ContacterBean;
import com.solvovio.client.bean.DiscountCouponBean;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.ManageContractActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.TagTextView;
import com.solvovio.client.view.pop.PopOrderCouponFragment;
import com.solvovio.client.view.pop.PopTicketWay;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends BaseActivity {
    LinearLayout ll_items;
    ImageView iv_order_pic;
    TagTextView tv_order_title;
    LinearLayout ll_coupones;
    TextView tv_commit_tip;
    TextView tv_coupon_desc;
    TextView tv_contacter;
    TextView tv_mobile;
    TextView tv_location;
    LinearLayout ll_contract;

    LinearLayout layout_coupon;
    TabLayout tb_layout;
    ViewPager vp_coupon;
    TextView tv_order_price;
    TextView tv_order_desc;
    EditText et_remark;
    LinearLayout ll_remark;

    TextView tv_order_deposit;
    TextView tv_coupon_title;


    String payOrder;//订单号
    String scheduleItemIds;//获取订单详情使用
    PreviewOrderBean previewOrder;

    /**
     * Request parameters shared by previewOrder and addV2Order. Each addParams call writes a key
     * into this map, so a later coupon or contact pick changes what the next preview and the
     * submission send.
     */
    Map<String, String> params;

    /**
     * Zero means no contact chosen. When the preview requires a contact, bt_commit refuses to
     * submit while this is still zero.
     */
    int contacterId = 0;

    /**
     * Static, so one value is shared by every instance and survives this screen. It is set from
     * the preview's coupon when the coupon panel loads, and from a picked coupon.
     */
    public static int selectedCouponId = 0;
    /**
     * Zero means no ticket way chosen and blocks submission when one is required. The labels treat
     * 1 as electronic and 2 as express delivery.
     */
    int ticketWay = 0;

    List<DiscountCouponBean.Coupons> ableCoupons;
    List<DiscountCouponBean.Coupons> unableCoupons;
    /**
     * Rebuilt on each opening of the coupon panel: it is cleared in onClick and refilled with two
     * fragments in showCouponDialog.
     */
    List<Fragment> couponFragments = new ArrayList<>();

    /**
     * @param param 传递参数，类型为HashMap<String,String>
     */
    public static Intent newIntentWithParams(Context context, Map<String, String> param) {
        // The map is cast to Serializable for the extra, so callers must pass a serializable
        // implementation such as HashMap or the cast throws ClassCastException.
        return new Intent(context, ConfirmOrderActivity.class)
                .putExtra("param", (Serializable) param);
    }

    public static Intent newIntentWithPayOrder(Context context, String payOrder) {
        return new Intent(context, ConfirmOrderActivity.class)
                .putExtra("pay_order", payOrder);
    }

    public static Intent newIntentWithPayOrderItems(Context context, String payOrder, String scheduleItemIds) {
        return new Intent(context, ConfirmOrderActivity.class)
                .putExtra("pay_order", payOrder)
                .putExtra("schedule_item_ids", scheduleItemIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two calls onEvent receives posted
        // MessageEvents.
        EventBus.getDefault().register(mContext);
        setContentView(R.layout.activity_confirm_order);
        setTitle(getString(R.string.order_67));
        setNoRight();
        payOrder = getIntent().getStringExtra("pay_order");
        scheduleItemIds = getIntent().getStringExtra("schedule_item_ids");


        //获取intent传递的参数
        params = (Map<String, String>) getIntent().getSerializableExtra("param");
        // A non-empty map from the caller takes precedence. The pay_order and schedule_item_ids
        // extras are used only when no map, or an empty one, was passed.
        if (params == null || params.size() == 0) {
            //参数没有，自己拼参数
            params = new HashMap<>();
            addParams(params, "schedule_item_ids", scheduleItemIds);
            addParams(params, "pay_order", payOrder);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The preview is requested on every return to the foreground, for example after the
        // contact screen closes, so the view always reflects the current params.
        requestPreview();
    }

    /**
     * 获取预订单信息
     */
    private void requestPreview() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).previewOrder(params)).subscribe3(this::showPreview);
    }

    private void showPreview(PreviewOrderBean previewBean) {
        // If the order is already paid, CODE_PAY_FINISHED is posted (the same code onEvent answers
        // with finish()) and this screen closes without touching any view.
        if (previewBean.order.had_pay == 1) {
            //如果已经支付了，关闭页面
            Toast.makeText(mContext, previewBean.order.had_pay_msg, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
            finish();
            return;
        }

        previewOrder = previewBean;

        // The contact section appears only when the preview sets is_need to 1. A contacter_id of 0
        // shows a prompt; otherwise the details are filled and contacterId is recorded, so
        // submission passes its contact check without a new pick.
        if (null != previewBean.contacter && previewBean.contacter.is_need == 1) {
            ll_contract.setVisibility(View.VISIBLE);
            if (previewBean.contacter.contacter_id == 0) {
                tv_contacter.setText("请选择联系人");
            } else {
                tv_contacter.setText(previewBean.contacter.contacter);
                tv_mobile.setText(previewBean.contacter.mobile);
                tv_location.setText(previewBean.contacter.address);
                contacterId = previewBean.contacter.contacter_id;
            }
        }

        // Writes the server's current coupon back into params so the next preview and the
        // submission keep the same coupon. An id of 0 is sent as "0".
        addParams(params, "user_coupon_id", previewBean.order.user_coupon.user_coupon_id + "");

        //显示订单基本信息
        if (previewBean.order.order_type == 1003) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_order_pic.getLayoutParams();
            layoutParams.width = AppUiUtils.dpToPx(mContext, 99.0F);
            layoutParams.height = AppUiUtils.dpToPx(mContext, 99.0F);
            iv_order_pic.setLayoutParams(layoutParams);
        }
        ImageLoader.load(mContext, previewBean.order.product.product_img)
                .transform(new RoundedCornersTransform())
                .into(iv_order_pic);
        tv_order_desc.setText(previewBean.order.product.product_attributes_text);
        tv_order_price.setText(previewBean.order.product.product_price_text);
        tv_order_deposit.setVisibility(TextUtils.isEmpty(previewBean.order.product.product_deposit_text) ? View.GONE : View.VISIBLE);
        tv_order_deposit.setText(previewBean.order.product.product_deposit_text);
        ll_coupones.setVisibility(previewBean.order.is_show_coupon ? View.VISIBLE : View.GONE);
        tv_coupon_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, previewBean.order.user_coupon.is_recommend_coupon == 1 ? R.mipmap.icon_coupon_tip : 0, 0);
        ll_remark.setVisibility(previewBean.order.is_show_remark ? View.VISIBLE : View.GONE);
        tv_commit_tip.setText(previewBean.order.order_price_text);
        // A coupon id of 0 shows the server text as is; any other id prefixes it with the discount
        // label.
        tv_coupon_desc.setText((previewBean.order.user_coupon.user_coupon_id == 0) ? previewBean.order.user_coupon.user_coupon_text : "优惠：" + previewBean.order.user_coupon.user_coupon_text);

        //标题标签
        List<String> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(previewBean.order.product.product_tag_text))
            tagList.add(previewBean.order.product.product_tag_text);
        tv_order_title.setContentAndTag(previewBean.order.product.product_name, tagList);

        ViewUtils.addOrderModules(mContext, previewBean.order.order_modules, ll_items, null);

        //增加取票方式模块
        if (previewBean.ticket_way_info != null && previewBean.ticket_way_info.is_need == 1) {
            View ticketWayView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_way, null);
            ticketWay = previewBean.ticket_way_info.ticket_way;
            TextView tv_way = (TextView) ticketWayView.findViewById(R.id.tv_way);
            if (previewBean.ticket_way_info.ticket_way == 1)
                tv_way.setText("电子票");
            else if (previewBean.ticket_way_info.ticket_way == 2) {
                tv_way.setText("快递票");
            } else
                tv_way.setText("请选择");
            ticketWayView.setOnClickListener(v -> showTicketWayDialog(previewBean, tv_way, v));

            View lineView = LayoutInflater.from(mContext).inflate(R.layout.line_content, null);
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(mContext, 10.0F)));
            ll_items.addView(lineView);
            ll_items.addView(ticketWayView);
        }
    }

    private void showTicketWayDialog(PreviewOrderBean previewBean, TextView tv_way, View v) {
        // The popup opens with the current ticketWay preselected and reports the chosen code back
        // through the callback.
        new PopTicketWay(mContext, ticketWay, code -> {
            applyTicketWay(previewBean, tv_way, code);
        }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the code both in the field and in the preview bean, so the submit check and the next
     * popup see it. Any code other than 1 is labelled as express delivery.
     */
    private void applyTicketWay(PreviewOrderBean previewBean, TextView tv_way, int code) {
        ticketWay = code;
        previewBean.ticket_way_info.ticket_way = ticketWay;
        tv_way.setText(previewBean.ticket_way_info.ticket_way == 1 ? "电子票" : "快递票");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.layout_coupon:
                //点x，或者阴影部分
                layout_coupon.setVisibility(View.GONE);
                break;
            case R.id.ll_contract:
                startActivity(ManageContractActivity.createIntent(mContext));
                break;
            // The adapter and tabs are detached and the fragment list cleared before the request,
            // so the previous fragments are not shown while the new coupons load.
            case R.id.ll_coupones:

                //优惠券页面，选择
                layout_coupon.setVisibility(View.VISIBLE);
                vp_coupon.setAdapter(null);
                tb_layout.setupWithViewPager(null);
                couponFragments.clear();
                requestCoupons();
                break;
            case R.id.bt_commit:
                // Checks run in order, contact first and then ticket way. Either failure shows a
                // toast and returns without sending anything.
                if (previewOrder != null && previewOrder.contacter != null && previewOrder.contacter.is_need == 1 && contacterId == 0) {
                    showToast("请选择联系人");
                    return;
                }
                if (previewOrder != null && previewOrder.ticket_way_info != null && previewOrder.ticket_way_info.is_need == 1 && ticketWay == 0) {
                    showToast("请选择取票方式");
                    return;
                }
                // Remark and ticket way are added only at submission. A screen that needs no
                // ticket way sends "0".
                addParams(params, "order_remark", et_remark.getText().toString().trim());
                addParams(params, "ticket_way", ticketWay + "");
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addV2Order(params)).subscribe3(this::onOrderCommitted);
                break;
        }
    }

    private void onOrderCommitted(CommitOrdersBeanNew commitOrdersBeanNew) throws Exception {
        // A had_pay of 1 closes this screen without opening payment. Any other value opens the
        // payment screen with the returned order number and system id, then closes this screen.
        if (commitOrdersBeanNew.had_pay != 1) {
            //打开支付页面
            startActivity(PayActivityNew.newIntent(mContext, commitOrdersBeanNew.getOrder_num(), commitOrdersBeanNew.getSystem_id()));
        }
        finish();
    }

    /**
     * 请求可用优惠券
     */
    private void requestCoupons() {
        // Uses the coupon parameters from the last preview, so a preview must have loaded before
        // the coupon panel is opened.
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getMyCouponsForOrder(previewOrder.order.coupon_params)).subscribe3(this::showCouponDialog);
    }

    private void showCouponDialog(DiscountCouponBean discountCouponBean) throws Exception {
        ableCoupons = discountCouponBean.able_coupons;
        unableCoupons = discountCouponBean.unable_coupons;
        // Reset to the preview's current coupon before the fragments are built, so a coupon picked
        // earlier but not reflected in the latest preview is replaced.
        selectedCouponId = previewOrder.order.user_coupon.user_coupon_id;

        PopOrderCouponFragment ablefragment = new PopOrderCouponFragment();
        Bundle ablebb = new Bundle();
        // Each fragment receives its list as a Gson JSON string under "data", plus its "type"
        // flag.
        ablebb.putString("data", new Gson().toJson(ableCoupons));
        ablebb.putInt("type", PopOrderCouponFragment.TYPE_ABLE);
        ablefragment.setArguments(ablebb);

        PopOrderCouponFragment unablefragment = new PopOrderCouponFragment();
        Bundle unablebb = new Bundle();
        unablebb.putString("data", new Gson().toJson(unableCoupons));
        unablebb.putInt("type", PopOrderCouponFragment.TYPE_UNABLE);
        unablefragment.setArguments(unablebb);

        // The order must match the titles array: usable coupons (TYPE_ABLE) at index 0, unusable
        // coupons (TYPE_UNABLE) at index 1.
        couponFragments.add(ablefragment);
        couponFragments.add(unablefragment);
        vp_coupon.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        tb_layout.setupWithViewPager(vp_coupon, true);
    }

    /**
     * Pages come from couponFragments, while tab titles come from a fixed two-entry array, so the
     * list must hold exactly two fragments when tabs are attached.
     */
    class CouponPagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"可用优惠券", "不可用优惠券"};

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return couponFragments.get(position);
        }

        @Override
        public int getCount() {
            return couponFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Event codes handled here: CODE_COUPON_PICKED carries a Coupons object,
        // CODE_COUPON_ID_PICKED carries a coupon id as a String, CODE_CONTACTER_PICKED carries a
        // Contacters object, and CODE_PAY_FINISHED closes the screen.
        switch (messageEvent.what) {
            case MessageEvent.CODE_COUPON_PICKED:
                //选择了优惠券
                DiscountCouponBean.Coupons coupon = (DiscountCouponBean.Coupons) messageEvent.payload;
                // Picking a coupon writes its id into params, hides the panel, records it in the
                // static field and re-requests the preview, so prices and coupon text update.
                addParams(params, "user_coupon_id", coupon.user_coupon_id + "");
                layout_coupon.setVisibility(View.GONE);
                selectedCouponId = coupon.user_coupon_id;
                requestPreview();
                break;
            case MessageEvent.CODE_PAY_FINISHED:
                finish();
                break;
            case MessageEvent.CODE_COUPON_ID_PICKED:
                // The payload is cast to String here, unlike the Coupons object handled above.
                addParams(params, "user_coupon_id", (String) messageEvent.payload);
                requestPreview();
                break;
            case MessageEvent.CODE_CONTACTER_PICKED:
                //选择联系人
                ContacterBean.Contacters contacters = (ContacterBean.Contacters) messageEvent.payload;
                contacterId = contacters.contacter_id;
                // The id is stored both in the field, for the submit check, and in params, for the
                // request.
                addParams(params, "contacter_id", contacterId + "");
                tv_contacter.setText(contacters.contacter);
                tv_mobile.setText(contacters.mobile);
                tv_location.setText(contacters.address);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the coupon panel is visible, back closes only the panel. A second back then leaves
        // the screen.
        if (layout_coupon.getVisibility() == View.VISIBLE) {
            //关闭优惠券页面
            layout_coupon.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
