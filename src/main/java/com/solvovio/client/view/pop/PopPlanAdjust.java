/*
 * Shows a popup for changing how many lessons of one course are studied each day. The constructor
 * fills the views from the given course. The plus and minus buttons step the shown count between 1
 * and course.total_num. The finish button writes the count into course.daily_num, dismisses the
 * popup and calls the finish listener. The course object is changed in place, so the caller sees
 * the new value through its own reference.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.bean.PlanCourse;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

public class PopPlanAdjust extends PopBase {
    TextView tv_study_num;
    TextView tv_title;
    TextView tv_actual;
    TextView tv_desc;
    ImageView iv_avatar;
    LinearLayout ll_num;

    PlanCourse.Course course;

    OnFinishListener onFinishListener;

    public PopPlanAdjust(Activity context, PlanCourse.Course course) {
        super(context);

        this.course = course;
        // The text view is the only working copy of the count, and onClick parses it back with
        // Integer.parseInt, so it must always hold a plain integer.
        tv_study_num.setText(course.daily_num + "");

        // When is_actual is 1, tv_actual is shown; for any other value ll_num is shown instead, so
        // exactly one of them is made visible here.
        if (course.is_actual == 1) {
            tv_actual.setVisibility(View.VISIBLE);
            tv_desc.setText("从最新内容开始学习");
        } else {
            ll_num.setVisibility(View.VISIBLE);
            tv_desc.setText("从上次学习的课程开始（新课从第一节开始）");
        }

        tv_title.setText(course.course_title);
        ImageLoader.load(mContext, course.course_img)
                .transform(new CircleTransform())
                .into(iv_avatar);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_plan_adjust, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_study_add:
                // Example: with total_num 5 and the text at 4, a click shows 5; a further click
                // keeps 5 and shows the limit toast.
                int num = Integer.parseInt(tv_study_num.getText().toString());
                if (num < course.total_num) {
                    tv_study_num.setText(++num + "");
                } else {
                    Toast.makeText(mContext, "本课程最大节数为" + course.total_num + "节", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_study_subtract:
                int num2 = Integer.parseInt(tv_study_num.getText().toString());
                // The count never drops below 1; at 1 a toast is shown and the text stays as it
                // is.
                if (num2 > 1) {
                    tv_study_num.setText(--num2 + "");
                } else {
                    Toast.makeText(mContext, "本课程最小节数为1节", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bt_finish:
                String numS = tv_study_num.getText().toString();
                // daily_num changes only here, so closing through view_dismiss leaves the course
                // untouched.
                course.daily_num = Integer.parseInt(numS);
                dismiss();
                // The listener is called without a null check, so setOnFinishListener must be
                // called before the finish button can be pressed.
                onFinishListener.onFinish();
                break;

            case R.id.view_dismiss:
                dismiss();
                break;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
