/*
 * Shows a list of CourseDetailBean.MarketModuleItem rows through BaseQuickAdapter: it inflates
 * item_college_activity for each row and fills the row's tag and content text views from the item.
 */
package com.solvovio.client.module.college_v2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.CourseDetailBean;
import com.fewa.xhea.R;

import java.util.List;

public class MarketModuleAdapter extends BaseQuickAdapter<CourseDetailBean.MarketModuleItem, BaseViewHolder> {

    public MarketModuleAdapter(List<CourseDetailBean.MarketModuleItem> data) {
        super(R.layout.item_college_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.MarketModuleItem item) {
        bindItem(helper, item);
    }

    /**
     * Kept apart from convert so that a subclass can override the binding. setText returns the
     * holder, so both calls chain on the same row, and a null field leaves its view empty.
     */
    protected void bindItem(BaseViewHolder helper, CourseDetailBean.MarketModuleItem item) {
        helper.setText(R.id.tv_tag, item.tag_text).setText(R.id.tv_content, item.content);
    }
}
