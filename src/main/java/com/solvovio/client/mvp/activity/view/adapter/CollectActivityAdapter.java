/*
 * Binds each ActivityBean row of the activity list: the title, a count formatted with the
 * activity_count template, and the cover loaded by ImageViewHolder.loadImageUrl.
 */
package com.solvovio.client.mvp.activity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.adapter.ImageViewHolder;
import com.solvovio.client.bean.ActivityBean;
import com.fewa.xhea.R;

public class CollectActivityAdapter extends BaseQuickAdapter<ActivityBean, ImageViewHolder> {
    public CollectActivityAdapter() {
        super(R.layout.item_collect_activity);
    }

    @Override
    protected void convert(ImageViewHolder helper, ActivityBean item) {
        bindActivity(helper, item);
    }

    protected void bindActivity(ImageViewHolder holder, ActivityBean item) {
        holder.setText(R.id.tv_collect_title, item.getActivity_name())
                .setText(R.id.tv_collect_count, String.format(mContext.getResources().getString(R.string.activity_count), item.getCount()));

        holder.loadImageUrl(R.id.iv_collect_cover, item.getActivity_cover());
    }
}
