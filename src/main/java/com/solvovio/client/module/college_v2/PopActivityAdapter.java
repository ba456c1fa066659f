/*
 * Shows a list of CourseDetailBean.MarketModuleItem rows through BaseQuickAdapter: each row is
 * inflated from item_activity_pop and its tag and content views are filled from the item.
 */
package com.solvovio.client.module.college_v2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.CourseDetailBean;
import com.fewa.xhea.R;

import java.util.List;

public class PopActivityAdapter extends BaseQuickAdapter<CourseDetailBean.MarketModuleItem, BaseViewHolder> {

    public PopActivityAdapter(List<CourseDetailBean.MarketModuleItem> data) {
        super(R.layout.item_activity_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.MarketModuleItem item) {
        bindItem(helper, item);
    }

    /**
     * Separate from convert so that a subclass can override the binding. The chained setText calls
     * act on the same row, and a null text leaves its view empty.
     */
    protected void bindItem(BaseViewHolder helper, CourseDetailBean.MarketModuleItem item) {
        helper.setText(R.id.tv_tag, item.tag_text).setText(R.id.tv_content, item.content);
    }
}
