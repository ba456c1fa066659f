/*
 * Shows the result popup after a card is activated, driven by VoucherActivateBean.show_type.
 * initData sets the amount and the button label for types 1 to 4, and type 2 also hides the money
 * row. A tap on tv_ok opens the screen matching that type, then dismisses.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.bean.VoucherActivateBean;
import com.solvovio.client.module.mine.account.CardPackageActivity;
import com.solvovio.client.module.settings.BindMobileActivity;
import com.solvovio.client.module.settings.InputCodeActivity;
import com.fewa.xhea.R;

public class PopFxCardFinish extends PopBase {


    TextView tv_money;
    TextView tv_ok;
    LinearLayout ll_money;

    VoucherActivateBean voucherActivateBean;
    /**
     * Kept alongside the base's mContext; types 3 and 4 start activities from this field, type 2
     * from mContext.
     */
    Activity context;

    public PopFxCardFinish(Activity context, VoucherActivateBean bean) {
        super(context);
        this.voucherActivateBean = bean;
        this.context = context;
        initData();
    }


    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_fx_card_finish, null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Without a bean the tap returns before dismiss, so the popup stays open.
                if (voucherActivateBean == null) return;
                // Type 1 only closes; 2 opens the card package with the bean's card image and VIP
                // text; 3 opens mobile binding; 4 opens code entry for the bean's mobile to set a
                // pay password. Any other value just closes.
                switch (voucherActivateBean.show_type) {
                    case 1:
                        //确定
                        break;
                    case 2:
                        mContext.startActivity(CardPackageActivity.createIntent(mContext, voucherActivateBean.card_bg_url, voucherActivateBean.vip_status_text));
                        break;
                    case 3:
                        //绑定手机号
                        context.startActivity(BindMobileActivity.getStartIntentWithType(context, BindMobileActivity.TYPE_BIND_MOBILE));
                        break;
                    case 4:
                        //跳转验证码设置密码
                        context.startActivity(InputCodeActivity.createIntent(context, voucherActivateBean.mobile_text, InputCodeActivity.TYPE_VERIFY_IDENTITY_PAY));
                        break;
                }
                dismiss();
                break;
        }
    }

    private void initData() {
        if (voucherActivateBean == null) return;
        tv_money.setText(voucherActivateBean.user_money);
        // An unknown show_type leaves the button text from the layout and keeps the money row
        // shown.
        switch (voucherActivateBean.show_type) {
            case 1:
                tv_ok.setText("确定");
                break;
            case 2:
                tv_ok.setText("查看打折卡");
                ll_money.setVisibility(View.GONE);
                break;
            case 3:
                tv_ok.setText("绑定手机号");
                break;
            case 4:
                tv_ok.setText("设置支付密码");
                break;
        }
    }
}
