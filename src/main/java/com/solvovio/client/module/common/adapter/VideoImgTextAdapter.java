/*
 * Renders each item as an image or a text block in item_imgtext, picked by the item's type. Unlike
 * the other image-text adapters, it hides the unused view with setGone, so it takes no space.
 */
package com.solvovio.client.module.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.List;

public class VideoImgTextAdapter extends BaseQuickAdapter<VideoBean.ImgText, BaseViewHolder> {
    public VideoImgTextAdapter(List<VideoBean.ImgText> list) {
        super(R.layout.item_imgtext, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.ImgText item) {
        bindText(helper, item);
    }

    protected void bindText(BaseViewHolder helper, VideoBean.ImgText item) {
        // Only the exact type "img" loads content as an image URL; any other type, null included,
        // falls to text.
        if ("img".equals(item.type)) {
            helper.setGone(R.id.iv_content, true)
                    .setGone(R.id.tv_content, false);
            ImageLoader.load(mContext, item.content).into((ImageView) helper.getView(R.id.iv_content));
        } else {
            helper.setText(R.id.tv_content, item.content);
            helper.setGone(R.id.iv_content, false)
                    .setGone(R.id.tv_content, true);
        }
    }
}
