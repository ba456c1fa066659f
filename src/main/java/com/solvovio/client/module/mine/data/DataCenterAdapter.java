/*
 * Binds each DataCenterListBean to the item_date_center row layout. An item flagged as head
 * becomes the column-title row with a grey background, and every other item shows its user name,
 * record type, time, earnings and commission rate on white. Both branches set the same two
 * visibilities and the background, because recycled row views keep whatever the previous item left
 * on them.
 */
package com.solvovio.client.module.mine.data;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.DataCenterListBean;
import com.fewa.xhea.R;

public class DataCenterAdapter extends BaseQuickAdapter<DataCenterListBean, BaseViewHolder> {
    public DataCenterAdapter() {
        super(R.layout.item_date_center);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataCenterListBean entityMultiItem) {
        // convert hands off to bindRow, which is protected so a subclass can replace the row
        // binding.
        bindRow(baseViewHolder, entityMultiItem);
    }

    protected void bindRow(BaseViewHolder helper, DataCenterListBean item) {
        // Head row: line8 stays visible and tvIncome2 is hidden, the reverse of a detail row.
        if (item.isHead()) {
            helper.setText(R.id.tvName, "用户名")
                    .setText(R.id.tvType, "明细")
                    .setText(R.id.tvTime, "日期")
                    .setText(R.id.tvIncome2, "收益")
                    .setGone(R.id.line8, false)
                    .setGone(R.id.tvIncome2, true)
                    .setBackgroundColor(R.id.root, mContext.getResources().getColor(R.color.grey_11));
        } else {
            // Earnings get a ￥ prefix and the commission rate gets a (明细) suffix; setGone(id,
            // true) hides the view.
            helper.setText(R.id.tvName, item.getUsername())
                    .setText(R.id.tvType, item.getRecord_type())
                    .setText(R.id.tvTime, item.getOrder_created_at())
                    .setText(R.id.tvIncome, String.format("￥%s", item.getEarnings()))
                    .setText(R.id.tvRate, String.format("%s(明细)", item.getCommission_rate()))

                    .setGone(R.id.line8, true)
                    .setGone(R.id.tvIncome2, false)
                    .setBackgroundColor(R.id.root, mContext.getResources().getColor(R.color.white));
        }

    }
}
