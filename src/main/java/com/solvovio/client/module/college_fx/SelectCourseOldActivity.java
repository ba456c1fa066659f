/*
 * Shows a searchable list of courses, opens a detail popup for a tapped row and starts enrollment
 * from that popup. Every load goes through searchCourses, whether it is the first load, a keyboard
 * search or the reset after the box is emptied, and it replaces the contents of the courses list
 * shared with CourseAdapter. Enrollment previews an order, then either closes this screen at once
 * or hands the same parameters to the order confirmation screen. A later CODE_PAY_FINISHED event
 * also closes this screen with a success toast.
 */
package com.solvovio.client.module.college_fx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxMyCourseInfoPop;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.view.pop.PopFxcMyCourseInfo;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCourseOldActivity extends BaseActivity {
    /**
     * Assigned by SelectCourseOldActivity_ViewBinding and set back to null by its unbind.
     */
    RecyclerView rv_course;
    EditText et_search;

    CourseAdapter courseAdapter;
    /**
     * Backs CourseAdapter and is refilled in place by searchCourses, so positions from the item
     * click index straight into it.
     */
    List<Courses> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_select_course_old);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; onEvent below only takes part between
        // those two calls.
        EventBus.getDefault().register(this);
        setupViews();
        loadCourses();
    }

    private void setupViews() {
        setTitle("老年大学课程列表");
        rv_course.setLayoutManager(new LinearLayoutManager(mContext));
        rv_course.addItemDecoration(new LinearDividerDecoration(mContext,
                dip2px(30), dip2px(30), false, R.color.transparent));
        // Returns true for every action id, so the editor consumes all IME actions. Only the
        // search action runs a query, and a keyword that is blank after trimming, such as "   ",
        // shows a toast instead.
        et_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索功能
                AppUiUtils.toggleKeyboard(mContext);
                String keyword = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    searchCourses(keyword);
                }
            }
            return true;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires whenever the box becomes empty, including after ibtn_delete sets the text
                // to "", and reloads with an empty keyword.
                if (editable.length() == 0) {
                    searchCourses("");
                }
            }
        });
        courseAdapter = new CourseAdapter(courses);
        courseAdapter.bindToRecyclerView(rv_course);
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            showCourseInfo(courses.get(position));
        });
    }

    /**
     * Shows the loading dialog and queries school courses by keyword; the first load passes null
     * and the cleared box passes "". On success the list is emptied before it is refilled, so
     * results never pile up across searches.
     */
    private void searchCourses(String keyword) {
        showLoadingDialog();
        new ResponseObservable<CourseBean>(ApiClient.createApi(CollegeAPIService.class)
                .getSchoolCourses(keyword))
                .subscribe2(bean -> {
                    hideLoadingDialog();
                    courses.clear();
                    // When checkNull flags the result, the list stays empty and the adapter gets
                    // an empty view instead of rows.
                    if (checkNull(bean.courses)) {
                        courseAdapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无数据"));
                    } else {
                        courses.addAll(bean.courses);
                    }
                    // Runs in both branches, so cleared rows disappear even when nothing is added.
                    courseAdapter.notifyDataSetChanged();
                }, ResponseObservable::showError);
    }

    private void loadCourses() {
        searchCourses(null);
    }

    public void onClick(View view) {
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.ibtn_delete:
                // Clearing the text goes through afterTextChanged, which reloads the full list.
                et_search.setText("");
                break;
        }
    }

    /**
     * The parameter shadows the courses field, so inside this method it is the single tapped
     * course. Without popup_info the popup still shows the enroll status, but its contents, title
     * and commit button are not set up.
     */
    private void showCourseInfo(Courses courses) {
        PopFxcMyCourseInfo popFxcMyCourseInfo = new PopFxcMyCourseInfo(mContext);
        if (courses.popup_info != null) {
            if (courses.popup_info.contents != null) {
                for (int i = 0; i < courses.popup_info.contents.size(); i++) {
                    FxMyCourseInfoPop.Item item = courses.popup_info.contents.get(i);
                    // The third argument is false only for the first item; for three items it is
                    // false, true, true.
                    popFxcMyCourseInfo.addContent(item.title, item.content, i > 0);
                }
            }
            popFxcMyCourseInfo.setCommit(courses.popup_info.btn_text, courses.popup_info.btn_status,
                    view -> {
                        // 报名
                        enrollCourse(courses, view);
                    });
            popFxcMyCourseInfo.setTitle(courses.popup_info.title);
        }
        popFxcMyCourseInfo.setState(courses.enroll_status_text, courses.enroll_status);
        popFxcMyCourseInfo.showFullScreen();
    }

    /**
     * Sends school_course_id as course_subject_ids, plus pay_order, to previewOrder. The same map
     * is later passed to ConfirmOrderActivity, so the confirm screen receives identical
     * parameters.
     */
    private void enrollCourse(Courses courses, View view) {
        // 下单
        Map<String, String> map = new HashMap<>();
        addParams(map, "course_subject_ids", courses.school_course_id);
        addParams(map, "pay_order", courses.pay_order);
        new ResponseObservable<PreviewOrderBean>(ApiClient.createApi(CommonAPIService.class)
                .previewOrder(map))
                .subscribe3(previewOrderBean -> {
                    // had_pay of 1 skips the confirm screen: a MessageEvent with CODE_PAY_FINISHED
                    // goes to EventBus.getDefault().post and this screen closes. Any other value
                    // opens order confirmation.
                    if (previewOrderBean.order.had_pay == 1) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
                        SelectCourseOldActivity.this.finish();
                    } else {
                        startActivity(ConfirmOrderActivity.newIntentWithParams(mContext, map));
                    }
                });
    }


    class CourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {
        CourseAdapter(List<Courses> data) {
            super(R.layout.item_fxc_my_course_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            bindCourse(helper, item);
        }

        /**
         * Sets the title, status text and teacher, then picks the status tag background:
         * enroll_status 0 gives yellow, 1 gives accent, and any other value keeps the grey
         * default.
         */
        protected void bindCourse(BaseViewHolder holder, Courses courses) {
            holder.setText(R.id.tv_title, courses.course_title);
            holder.setText(R.id.tv_state, courses.enroll_status_text);
            holder.setText(R.id.tv_artist_name, courses.teacher_name);
            int backgroundRes = R.drawable.bg_grey_corner8_tag;
            switch (courses.enroll_status) {
                case 0:
                    backgroundRes = R.drawable.bg_yellow_corner8_tag;
                    break;
                case 1:
                    backgroundRes = R.drawable.bg_accent_corner8_tag;
                    break;
            }
            holder.setBackgroundRes(R.id.tv_state, backgroundRes);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // CODE_PAY_FINISHED matches the event built in enrollCourse.
        if (event.what == MessageEvent.CODE_PAY_FINISHED) {
            // Runs for any CODE_PAY_FINISHED event on the default bus, including one posted by
            // another screen, and then closes this one.
            showToast("报名成功");
            finish();
        }
    }

}
