/*
 * Shows a popup listing trainer feedback options fetched from the server and remembers which
 * option the user tapped. The constructor runs initData, which wires the list to an adapter over
 * courseList and fires the request; the response fills the title, subtitle and that same list in
 * place. A tap stores the chosen item's trainer_feedback_id and dismisses the popup, so callers
 * read getTrainer_feedback_id after dismissal.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.PracticeFeedbacksBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class PopPracticeFeedback extends PopBase {
    TextView tv_title;
    TextView tv_sub_title;
    RecyclerView rv_feedback;
    List<PracticeFeedbacksBean.Feedback> courseList = new ArrayList<>();
    public PopPracticeFeedback(Activity activity) {
        super(activity);
        // initData dereferences rv_feedback, tv_title and tv_sub_title, so the view fields must
        // already be bound when the super constructor returns.
        initData();
    }

    MyAdapter myAdapter;
    String trainer_feedback_id;

    /**
     * Returns null until the user taps an item, so a dismissal without a choice leaves it null.
     */
    public String getTrainer_feedback_id() {
        return trainer_feedback_id;
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_practice_feedback, null);
    }

    private void initData() {
        rv_feedback.setLayoutManager(new LinearLayoutManager(mContext));
        rv_feedback.addItemDecoration(new LinearDividerDecoration(mContext));
        myAdapter = new MyAdapter(courseList);
        myAdapter.bindToRecyclerView(rv_feedback);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter has no header, so the click position indexes courseList directly.
            trainer_feedback_id = courseList.get(position).trainer_feedback_id;
            dismiss();
        });
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class)
                .getTrainerFeedbacks())
                .subscribe3(bean -> {
                    tv_title.setText(bean.title);
                    tv_sub_title.setText(bean.sub_title);
                    // The list is cleared and refilled rather than replaced because the adapter
                    // holds this exact list object; a null trainer_feedbacks leaves it empty.
                    courseList.clear();
                    if (bean.trainer_feedbacks != null) {
                        courseList.addAll(bean.trainer_feedbacks);
                    }
                    myAdapter.notifyDataSetChanged();
                });
    }

    class MyAdapter extends BaseQuickAdapter<PracticeFeedbacksBean.Feedback, BaseViewHolder> {

        MyAdapter(List<PracticeFeedbacksBean.Feedback> data) {
            super(R.layout.item_practice_feedback, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeFeedbacksBean.Feedback item) {
            helper.setText(R.id.tv_content, item.content);
        }
    }
}
