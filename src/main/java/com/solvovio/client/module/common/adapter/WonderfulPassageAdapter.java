/*
 * Renders highlight clips with a rounded cover and a title whose color marks the clip that is
 * playing.
 */
package com.solvovio.client.module.common.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

/**
 * 精彩片段
 */
public class WonderfulPassageAdapter extends BaseQuickAdapter<Courses.CourseEpisode, BaseViewHolder> {
    public WonderfulPassageAdapter(List<Courses.CourseEpisode> list) {
        super(R.layout.item_wonderful_passage, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses.CourseEpisode item) {
        bindEpisode(helper, item);
    }

    protected void bindEpisode(BaseViewHolder helper, Courses.CourseEpisode courseEpisode) {
        // The cover is loaded with 3 dp rounded corners, converted to pixels for the current
        // screen density.
        ImageLoader.load(mContext, courseEpisode.cover_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img));
        // isPlaying picks color_living_user for the title, otherwise b3.
        helper.setText(R.id.tv_title, courseEpisode.title)
                .setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, courseEpisode.isPlaying ? R.color.color_living_user : R.color
                        .b3));
    }
}
