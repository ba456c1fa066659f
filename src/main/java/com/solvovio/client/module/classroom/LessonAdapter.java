/*
 * Adapter that shows a list of lessons, filling each row of one fixed item layout from a lesson
 * object's number, title, time and status text.
 */
package com.solvovio.client.module.classroom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.VideoBean;
import com.fewa.xhea.R;

import java.util.List;

public class LessonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public LessonAdapter(List data) {
        super(R.layout.activity_play_class_item_classtable, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a VideoBean.Lessons, because the cast here is unchecked and any other
        // object in the list throws ClassCastException when its row is bound.
        bindLesson(helper, (VideoBean.Lessons) item);
    }


    protected void bindLesson(BaseViewHolder helper, VideoBean.Lessons item) {
        helper.setText(R.id.tv_num, item.num_text)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.time_desc)
                .setText(R.id.tv_status, item.status_text);
    }
}
