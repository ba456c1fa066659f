/*
 * Adapter that shows each banner item by loading its banner_url into the iv_welfare image of the
 * item_welfare_banner layout. convert only delegates to the overridable bindBanner, so a subclass
 * can replace the binding.
 */
package com.solvovio.client.mvp.welfare.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.adapter.ImageViewHolder;
import com.solvovio.client.bean.WelflareBannerBean;
import com.fewa.xhea.R;

public class BannerAdapter extends BaseQuickAdapter<WelflareBannerBean, ImageViewHolder> {
    public BannerAdapter() {
        super(R.layout.item_welfare_banner);
    }

    @Override
    protected void convert(ImageViewHolder helper, WelflareBannerBean item) {
        bindBanner(helper, item);
    }

    protected void bindBanner(ImageViewHolder holder, WelflareBannerBean item) {
        holder.loadImageUrl(R.id.iv_welfare, item.getBanner_url());
    }
}
