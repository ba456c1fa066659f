package com.solvovio.client.module.examination.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.ExaminationBean;
import com.solvovio.client.bean.TracksListBean;
import com.fewa.xhea.R;

import java.util.List;

/**
 * Serves two lists of the examination section. Built without data it shows the expert grid of the
 * examination home (ExaminationBean: photo, name and title); built with a list it shows the
 * tracks of a course (TracksListBean: title and subtitle).
 */
public class ExaminationAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public ExaminationAdapter() {
        super(R.layout.item_examination_expert);
    }

    public ExaminationAdapter(List<T> data) {
        super(R.layout.item_examination_track, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof ExaminationBean) {
            ExaminationBean expert = (ExaminationBean) item;
            helper.setImageResource(R.id.iv_expert, expert.getResourceId())
                    .setText(R.id.tv_name, expert.getName())
                    .setText(R.id.tv_label, expert.getLabel());
        } else if (item instanceof TracksListBean) {
            TracksListBean track = (TracksListBean) item;
            helper.setText(R.id.tv_title, track.getTitle())
                    .setText(R.id.tv_sub_title, track.getSub_title())
                    .setGone(R.id.tv_sub_title, !TextUtils.isEmpty(track.getSub_title()));
        }
    }
}
