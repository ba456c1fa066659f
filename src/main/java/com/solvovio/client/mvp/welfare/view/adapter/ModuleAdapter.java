/*
 * Adapter that shows each module item in the item_weflare_module layout, with its title in
 * tv_title and its icon_url image in iv_icon. convert only delegates to the overridable
 * bindModule, so a subclass can change the binding without touching convert.
 */
package com.solvovio.client.mvp.welfare.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.adapter.ImageViewHolder;
import com.solvovio.client.bean.WelflareModuleBean;
import com.fewa.xhea.R;

public class ModuleAdapter extends BaseQuickAdapter<WelflareModuleBean, ImageViewHolder> {
    public ModuleAdapter() {
        super(R.layout.item_weflare_module);
    }

    @Override
    protected void convert(ImageViewHolder helper, WelflareModuleBean item) {
        bindModule(helper, item);
    }

    protected void bindModule(ImageViewHolder holder, WelflareModuleBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.loadImageUrl(R.id.iv_icon, item.getIcon_url());
    }

}
