/*
 * Renders episode rows with the title, an icon when one is set, and the accent color for the
 * episode marked as playing.
 */
package com.solvovio.client.module.common.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.List;

public class EpisodeAdapter extends BaseQuickAdapter<VideoBean.Episode, BaseViewHolder> {
    public EpisodeAdapter(List<VideoBean.Episode> list) {
        super(R.layout.item_episode, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.Episode item) {
        bindEpisode(helper, item);
    }

    /**
     * setVisible makes the icon invisible rather than gone when icon is empty, so its space stays;
     * the load below still runs in that case, on an invisible view.
     */
    protected void bindEpisode(BaseViewHolder helper, VideoBean.Episode episode) {
        helper.setText(R.id.tv_item, episode.title)
                .setVisible(R.id.iv_item, !TextUtils.isEmpty(episode.icon))
                .setTextColor(R.id.tv_item, ContextCompat.getColor(mContext, episode.isPlaying ? R.color.colorAccent : R.color.text_color_normal));
        ImageLoader.load(mContext, episode.icon).into((ImageView) helper.getView(R.id.iv_item));
    }
}
