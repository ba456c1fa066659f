/*
 * Shows a cash-coupon popup filled from one Coupon. The constructor stores the coupon and
 * listener, then initData copies the coupon's texts, hex colours and background image onto the
 * bound views and enables the submit button according to sub_status. Taps reach onClick: close
 * dismisses, share passes coupon.share_info to ShareUtils, and submit runs the caller's listener
 * before dismissing. initData reads the view fields right after super(context), so they must be
 * set by then.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.bean.Coupon;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

/**
 * 现金券弹出
 */
public class PopFxCardCashCoupon extends PopBase {

    TextView tv_title;
    TextView tv_content;
    TextView tv_card_name;
    TextView tv_value;
    TextView tv_unit;
    TextView tv_submit;
    ImageView iv_bg;

    Coupon coupon;
    View.OnClickListener listener;

    public PopFxCardCashCoupon(Activity context, Coupon coupon, View.OnClickListener listener) {
        super(context);
        this.coupon = coupon;
        this.listener = listener;
        // Runs last so that coupon is already assigned; with a null coupon initData returns at
        // once and the layout's own texts stay.
        initData();
    }


    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_fx_card_cash_coupon, null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_share:
                // Share with no coupon returns without dismissing, so the popup stays open.
                if (coupon == null) return;
                //分享
                ShareUtils.share(mContext, coupon.share_info);
                break;
            case R.id.tv_submit:
                // The caller's listener receives the submit view itself, and the popup closes
                // afterwards whether or not a listener was given.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    private void initData() {
        if (coupon == null) return;
        tv_title.setText(coupon.app_title);
        tv_content.setText(coupon.app_text);
        tv_card_name.setText(coupon.title);
        tv_value.setText(coupon.reduce_amount);
        tv_unit.setText(coupon.discount_type_text);
        tv_submit.setText(coupon.btn_text);

        ((GradientDrawable) tv_submit.getBackground()).setColor(Color.parseColor("#" + coupon.style_btn_bg_color));
        tv_submit.setTextColor(Color.parseColor("#" + coupon.style_btn_font_color));
        tv_card_name.setTextColor(Color.parseColor("#" + coupon.style_font_color));
        tv_value.setTextColor(Color.parseColor("#" + coupon.style_font_color));
        tv_unit.setTextColor(Color.parseColor("#" + coupon.style_font_color));
        ImageLoader.load(mContext, coupon.style_bg_url).into(iv_bg);

        // Statuses 2 and 3 disable submit so it takes no clicks, 1 enables it, and any other value
        // keeps the enabled state from the layout.
        switch (coupon.sub_status) {
            case 3:
                tv_submit.setEnabled(false);
                break;
            case 2:
                tv_submit.setEnabled(false);
                break;
            case 1:
                tv_submit.setEnabled(true);
                break;
        }
    }
}
