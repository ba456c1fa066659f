package com.solvovio.client.module.mine.data;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.solvovio.client.bean.DataCenterListBean;
import com.fewa.xhea.R;

/**
 * Every row uses item_date_center. A head item shows column titles; any other item shows one
 * record.
 */
public class DataCenterAdapter extends c_2<DataCenterListBean, f_2> {
    public DataCenterAdapter() {
        super(R.layout.item_date_center);
    }

    @Override
    protected void convert(f_2 baseViewHolder, DataCenterListBean entityMultiItem) {
        bindRow(baseViewHolder, entityMultiItem);
    }

    protected void bindRow(f_2 helper, DataCenterListBean item) {
        // Both branches set line8, tvIncome2 and the background colour, because a recycled holder
        // keeps whatever the previous row set.
        if (item.isHead()) {
            helper.a(R.id.tvName, "用户名")
                    .a(R.id.tvType, "明细")
                    .a(R.id.tvTime, "日期")
                    .a(R.id.tvIncome2, "收益")
                    .a(R.id.line8, false)
                    .a(R.id.tvIncome2, true)
                    .c(R.id.root, mContext.getResources().getColor(R.color.grey_11));
        } else {
            helper.a(R.id.tvName, item.getUsername())
                    .a(R.id.tvType, item.getRecord_type())
                    .a(R.id.tvTime, item.getOrder_created_at())
                    .a(R.id.tvIncome, String.format("￥%s", item.getEarnings()))
                    .a(R.id.tvRate, String.format("%s(明细)", item.getCommission_rate()))

                    .a(R.id.line8, true)
                    .a(R.id.tvIncome2, false)
                    .c(R.id.root, mContext.getResources().getColor(R.color.white));
        }

    }
}
