/*
 * Lets the user pick a coupon for an order. onCreate reads the launch extras and requests the
 * user's coupons for the order with the coupon_params string. showCoupons inflates each usable and
 * each unusable coupon as a row in ll_discount_coupon. Tapping a usable row, or the no-discount
 * view, posts a CODE_COUPON_ID_PICKED event on the default EventBus carrying an id ("0" for the
 * no-discount view) and finishes. The choice reaches the caller through the bus, not an activity
 * result.
 */
package com.solvovio.client.module.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.DiscountCouponBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券
 */
public class DiscountCouponActivity extends BaseActivity {

    /**
     * Everything is stored as string extras; newIntentWithCouponParams sets only coupon_params, so
     * the other fields read back as null.
     */
    public static Intent newIntent(BaseActivity activity, String goodsId, String orderType, String modelId, String checkIds, String couponParams) {
        return new Intent(activity, DiscountCouponActivity.class)
                .putExtra("goods_id", goodsId).putExtra("order_type", orderType)
                .putExtra("model_id", modelId).putExtra("checkIds", checkIds)
                .putExtra("coupon_params", couponParams);
    }

    public static Intent newIntentWithCouponParams(BaseActivity activity, String couponParams) {
        return new Intent(activity, DiscountCouponActivity.class)
                .putExtra("coupon_params", couponParams);
    }

    String goodsId, orderType, modelId, checkIds, couponParams;

    LinearLayout ll_discount_coupon;
    LinearLayout ll_no_coupon;
    TextView tv_no_discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        setTitle(getString(R.string.order_64));

        goodsId = getIntent().getStringExtra("goods_id");
        orderType = getIntent().getStringExtra("order_type");
        modelId = getIntent().getStringExtra("model_id");
        checkIds = getIntent().getStringExtra("checkIds");
        couponParams = getIntent().getStringExtra("coupon_params");

        loadCoupons();
    }

    /**
     * Only couponParams goes into the request; the reply is handled by onCouponsLoaded through
     * subscribe3.
     */
    private void loadCoupons() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .getMyCouponsForOrder(couponParams)).subscribe3(this::onCouponsLoaded);
    }

    private void onCouponsLoaded(DiscountCouponBean dis) throws Exception {
        showCoupons(dis);
    }

    private void showCoupons(DiscountCouponBean page) {
        // With both lists empty, an empty-state view carrying a Chinese message is added to the
        // row container. Otherwise ll_no_coupon is made visible.
        if (page.able_coupons.size() == 0 && page.unable_coupons.size() == 0) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_view_new, null);
            ((TextView) inflate.findViewById(R.id.tv_empty_desc)).setText("您的账户还没有可用的优惠券");
            ll_discount_coupon.addView(inflate);
        } else {
            ll_no_coupon.setVisibility(View.VISIBLE);
        }

        if (page.able_coupons.size() != 0) {
            // Each coupon inflates its own row and loads its background image with 4 dp rounded
            // corners.
            for (int i = 0; i < page.able_coupons.size(); i++) {
                DiscountCouponBean.Coupons coupon = page.able_coupons.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount, null);
                ImageLoader.loadImage(mContext, coupon.bg_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                        .into((ImageView) view.findViewById(R.id.iv_discount_bg));
                ((TextView) view.findViewById(R.id.tv_title)).setText(coupon.title);
                ((TextView) view.findViewById(R.id.tv_coupon_desc)).setText(coupon.coupon_desc);
                ((TextView) view.findViewById(R.id.tv_time_desc)).setText(coupon.time_desc);
                // Both branches set the discount text. The unit view is filled only when
                // discount_unit is non-empty; otherwise it keeps whatever the layout holds.
                if (TextUtils.isEmpty(coupon.discount_unit)) {
                    ((TextView) view.findViewById(R.id.tv_discount_text)).setText(coupon.discount_text);
                } else {
                    ((TextView) view.findViewById(R.id.tv_discount_text)).setText(coupon.discount_text);
                    ((TextView) view.findViewById(R.id.tv_discount_unit)).setText(coupon.discount_unit);
                }
                // Only usable rows get a click listener; unusable rows are display only.
                view.setOnClickListener(v -> onCouponClick(coupon, v));
                ll_discount_coupon.addView(view);
            }
        }

        if (page.unable_coupons.size() != 0) {
            for (int i = 0; i < page.unable_coupons.size(); i++) {
                DiscountCouponBean.Coupons coupon = page.unable_coupons.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount, null);
                ImageLoader.loadImage(mContext, coupon.bg_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                        .into((ImageView) view.findViewById(R.id.iv_discount_bg));
                ((TextView) view.findViewById(R.id.tv_title)).setText(coupon.title);
                ((TextView) view.findViewById(R.id.tv_coupon_desc)).setText(coupon.coupon_desc);
                ((TextView) view.findViewById(R.id.tv_time_desc)).setText(coupon.time_desc);
                if (TextUtils.isEmpty(coupon.discount_unit)) {
                    ((TextView) view.findViewById(R.id.tv_discount_text)).setText(coupon.discount_text);
                } else {
                    ((TextView) view.findViewById(R.id.tv_discount_text)).setText(coupon.discount_text);
                    ((TextView) view.findViewById(R.id.tv_discount_unit)).setText(coupon.discount_unit);
                }
                // Only the first unusable row reveals ll_unable, so it appears once, above the
                // unusable group.
                if (i == 0) {
                    view.findViewById(R.id.ll_unable).setVisibility(View.VISIBLE);
                }
                ll_discount_coupon.addView(view);
            }
        }
    }

    private void onCouponClick(DiscountCouponBean.Coupons coupon, View v) {

        // Concatenating with "" turns user_coupon_id into the string the event carries.
        finishWithCoupon("" + coupon.user_coupon_id);
    }

    private void finishWithCoupon(String couponId) {
        // Post the chosen coupon id (CODE_COUPON_ID_PICKED) and close
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COUPON_ID_PICKED, couponId));
        finish();
    }

    /**
     * Wired to tv_no_discount by the view binding. Posting "0" in place of a coupon id reports
     * that no coupon was picked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_discount:
                finishWithCoupon("0");
                break;
        }
    }

}
