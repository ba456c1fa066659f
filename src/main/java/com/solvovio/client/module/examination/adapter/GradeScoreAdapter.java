package com.solvovio.client.module.examination.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.VideoScoreBean;
import com.fewa.xhea.R;

/**
 * One row per grading item with the four scores 5, 10, 15 and 20; the given one is filled. In
 * edit mode (the teacher scoring) the four scores report child clicks to the screen, which stores
 * the score; otherwise the rows only show it.
 */
public class GradeScoreAdapter extends BaseQuickAdapter<VideoScoreBean, BaseViewHolder> {

    private static final int[] SCORE_VIEWS = {R.id.line_video_score_5, R.id.line_video_score_10,
            R.id.line_video_score_15, R.id.line_video_score_20};
    private static final int[] SCORES = {5, 10, 15, 20};

    private final boolean editable;

    public GradeScoreAdapter(boolean editable) {
        super(R.layout.item_grade_score);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoScoreBean item) {
        helper.setText(R.id.tv_grade_name, item.getName());
        int accent = ContextCompat.getColor(mContext, R.color.colorAccent);
        int white = ContextCompat.getColor(mContext, R.color.white);
        for (int i = 0; i < SCORE_VIEWS.length; i++) {
            TextView scoreView = helper.getView(SCORE_VIEWS[i]);
            boolean chosen = item.getScore() == SCORES[i];
            scoreView.setSelected(chosen);
            scoreView.setTextColor(chosen ? white : accent);
            scoreView.setBackgroundResource(chosen ? R.drawable.bg_accent_corner3 : R.drawable.bg_accent_border_corner3);
        }
        if (editable) {
            helper.addOnClickListener(SCORE_VIEWS);
        }
    }
}
