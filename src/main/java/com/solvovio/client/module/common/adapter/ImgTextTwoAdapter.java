/*
 * Renders each item as either an image or a text block in the item_imgtext2 layout, chosen by the
 * item's type.
 */
package com.solvovio.client.module.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.ImgText;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.List;

public class ImgTextTwoAdapter extends BaseQuickAdapter<ImgText, BaseViewHolder> {
    public ImgTextTwoAdapter(List<ImgText> list) {
        super(R.layout.item_imgtext2, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgText item) {
        bindText(helper, item);
    }

    protected void  bindText(BaseViewHolder helper, ImgText item){
        // Only the exact type "img" treats content as an image URL; every other type, null
        // included, shows content as text.
        if("img".equals(item.type)) {
            ImageLoader.load(mContext, item.content).into((ImageView) helper.getView(R.id.iv_content));
            // The hidden view is made invisible, not gone, so it keeps its layout space.
            helper.setVisible(R.id.iv_content, true)
                    .setVisible(R.id.tv_content, false);
        } else {
            helper.setText(R.id.tv_content, item.content);
            helper.setVisible(R.id.iv_content, false)
                    .setVisible(R.id.tv_content, true);
        }
    }
}
