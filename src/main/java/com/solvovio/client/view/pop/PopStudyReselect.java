/*
 * Shows a popup listing the lessons of one course so the user can pick where to start studying.
 * The constructor wraps the shared course_lessons list in an adapter, sets up the header and
 * confirm text, then requests the lessons for courseId. The response refills that same list and
 * sets the title. A row tap marks exactly one lesson as selected and remembers it. The confirm
 * button passes that lesson to the CallBack and dismisses, or shows a toast while nothing is
 * chosen.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.CourseLessonsBean.CourseLesson;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.StudyPlanAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class PopStudyReselect extends PopBase {
    RecyclerView rv_reselect;
    TextView title_text;
    ImageView left_icon;
    TextView right_text;

    /**
     * The adapter is built over this very list instance, so the list must be changed in place
     * (clear/addAll), never reassigned, or the adapter would keep showing the old list.
     */
    List<CourseLesson> course_lessons = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * Stays null until the user taps a row; onClick uses that to block confirming without a
     * choice.
     */
    CourseLesson currCourseLesson;
    CallBack callBack;

    public PopStudyReselect(Activity context, int courseId, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        myAdapter = new MyAdapter(course_lessons);
        // Clears isSelect on every lesson, then sets it on the tapped one, matched by identity, so
        // at most one row is selected. Tapping position 2 of four rows leaves only index 2 true
        // and stores it in currCourseLesson.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (CourseLesson courseLesson : course_lessons) {
                courseLesson.isSelect=false;
                if (courseLesson == course_lessons.get(position)) {
                    currCourseLesson = course_lessons.get(position);
                    course_lessons.get(position).isSelect = true;
                }

            }
            // A full refresh is needed because the previously selected row, anywhere in the list,
            // also changed its flag.
            myAdapter.notifyDataSetChanged();
        });
        // These views must already be assigned when super(context) returns; a null here would
        // throw before any data is requested.
        rv_reselect.setLayoutManager(new LinearLayoutManager(mContext));
        rv_reselect.addItemDecoration(new LinearDividerDecoration(mContext));
        rv_reselect.setAdapter(myAdapter);
        left_icon.setImageResource(R.mipmap.btn_close6);
        right_text.setText("确定");
        right_text.setVisibility(View.VISIBLE);
        getData(courseId);
    }

    private void getData(int courseId) {
        // The lambda handles only the success value; it clears before adding so a repeated load
        // does not duplicate rows.
        new ResponseObservable<>(ApiClient.createApi(StudyPlanAPIService.class).getCourseLessons(courseId)).subscribe(bean -> {
            course_lessons.clear();
            course_lessons.addAll(bean.course_lessons);
            myAdapter.notifyDataSetChanged();
            title_text.setText(bean.course_title);
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                dismiss();
                break;
            case R.id.btn_right:
                // Without a chosen lesson the popup stays open and only the toast is shown.
                if (currCourseLesson==null){
                    Toast.makeText(mContext, "请选择开始学习的课程", Toast.LENGTH_SHORT).show();
                    return;
                }
                callBack.callBack(currCourseLesson);
                dismiss();
                break;
        }
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_study_reselect, null);
    }

    class MyAdapter extends BaseQuickAdapter<CourseLesson, BaseViewHolder> {
        public MyAdapter(List<CourseLesson> data) {
            super(R.layout.item_study_reselect, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseLesson item) {
            helper.setText(R.id.tv_title, item.lesson_title)
                    .setVisible(R.id.iv_select,item.isSelect);
        }
    }

    /**
     * Called once per confirm with the non-null selected lesson, just before the popup closes.
     */
    public interface CallBack {
        public void callBack(CourseLesson courseLesson);
    }
}
