package com.solvovio.client.module.examination.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.SelectGradeBean;
import com.fewa.xhea.R;

/**
 * Examination entries with their grading state. user_status 2 means the video still waits for a
 * teacher's score: a teacher can score it, a student cannot open it yet.
 */
public class SelectGradeAdapter extends BaseQuickAdapter<SelectGradeBean.DistContentBean, BaseViewHolder> {

    private final boolean teacherMode;

    public SelectGradeAdapter(boolean teacherMode) {
        super(R.layout.item_select_grade);
        this.teacherMode = teacherMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGradeBean.DistContentBean item) {
        boolean waiting = item.getUser_status() == 2;
        String state;
        if (teacherMode) {
            state = waiting ? "去评分" : "已评分";
        } else {
            state = waiting ? "评分中" : "查看成绩";
        }
        boolean actionable = teacherMode == waiting;
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_state, state)
                .setTextColor(R.id.tv_state, ContextCompat.getColor(mContext,
                        actionable ? R.color.colorAccent : R.color.text_color_normal));
    }
}
