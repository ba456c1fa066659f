/*
 * Renders each tip as a title and a content text.
 */
package com.solvovio.client.module.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.Tips;
import com.fewa.xhea.R;

import java.util.List;

public class TipsAdapter extends BaseQuickAdapter<Tips, BaseViewHolder> {
    public TipsAdapter(List<Tips> list) {
        super(R.layout.item_tips, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tips item) {
        bindTips(helper, item);
    }

    /**
     * Both fields are set directly as text with no empty checks.
     */
    protected void bindTips(BaseViewHolder helper, Tips item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content);
    }
}
