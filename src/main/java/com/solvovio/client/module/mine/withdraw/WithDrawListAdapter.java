/*
 * Binds withdrawal record beans into item_with_draw rows. It writes the time, payee name, status
 * message and amount, with a fixed type label and icon that do not depend on the item.
 */
package com.solvovio.client.module.mine.withdraw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.WithDrawListBean;
import com.fewa.xhea.R;

public class WithDrawListAdapter extends BaseQuickAdapter<WithDrawListBean, BaseViewHolder> {
    public WithDrawListAdapter() {
        // Starts with no data; the owning activity supplies rows through setNewData and addData.
        super(R.layout.item_with_draw);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, WithDrawListBean item) {
        // The payee and status lines get fixed text prefixes, while the time and amount are shown
        // as the bean gives them.
        helper.setText(R.id.tvTime, item.getGet_time())
                .setText(R.id.tvType, "微信提现")
                .setText(R.id.tvCollection, "收款方：" + item.getUsername())
                .setText(R.id.tvStates, "交易状态：" + item.getMsg())
                .setText(R.id.tvMoney, item.getAccounting_price());
        helper.setImageResource(R.id.ivType, R.drawable.weixindisanfang);
    }
}
