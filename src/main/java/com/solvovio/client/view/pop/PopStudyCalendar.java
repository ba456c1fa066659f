/*
 * Popup showing one month of study progress. Each page is fetched from the study plan API by month
 * key, and the reply fills the header texts and a RecyclerView whose rows are lists of day cells.
 * The previous and next arrows move a page offset and reload; the next arrow is hidden at offset
 * 0, so paging forward stops there. The adapter is built once over the calendar list, and each
 * reply replaces that list's contents in place.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.FinishCalendarBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.StudyPlanAPIService;
import com.solvovio.client.utils.TimeUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class PopStudyCalendar extends PopBase {
    RecyclerView rv_date;

    ImageView iv_date_last;
    ImageView iv_date_next;

    TextView tv_date;
    TextView tv_tips_text;
    TextView tv_star_text;
    TextView tv_title;

    ScheduleAdapter scheduleAdapter;

    /**
     * Page offset passed to TimeUtils.getMonthKey. It is 0 on open and is lowered by the previous
     * arrow with no lower limit.
     */
    private int currPage = 0;

    public PopStudyCalendar(Activity mActivity) {
        super(mActivity);
        // Field initializers such as calendar run before this body, so the adapter gets a non-null
        // list.
        getData();
    }

    private void getData() {
        scheduleAdapter = new ScheduleAdapter(calendar);
        rv_date.setLayoutManager(new LinearLayoutManager(mContext));
        rv_date.setAdapter(scheduleAdapter);
        loadMonthCalendar(currPage);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_study_calendar, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_date_last:
                currPage--;
                loadMonthCalendar(currPage);
                break;
            case R.id.iv_date_next:
                currPage++;
                loadMonthCalendar(currPage);
                break;
            case R.id.view_dismiss:
                dismiss();
                break;
        }
    }

    private void loadMonthCalendar(int currPage) {
        iv_date_next.setVisibility(currPage == 0 ? View.GONE : View.VISIBLE);
        // The header texts change only when the reply arrives. ym is captured, so tv_date shows
        // the month that was requested.
        int ym = TimeUtils.getMonthKey(currPage);

        new ResponseObservable<>(ApiClient.createApi(StudyPlanAPIService.class).getFinishCalendar(ym + ""))
                .subscribe3(data -> {
                    tv_date.setText(TimeUtils.formatDate(ym));
                    tv_star_text.setText(data.star_text);
                    tv_tips_text.setText(data.tips_text);
                    tv_title.setText(data.title);
                    // clear and addAll keep the list instance the adapter holds, so
                    // notifyDataSetChanged redraws from the new rows.
                    calendar.clear();
                    calendar.addAll(data.calendar);
                    scheduleAdapter.notifyDataSetChanged();
                });

    }

    List<List<FinishCalendarBean.Calendar>> calendar = new ArrayList<>();

    /**
     * Holds the same object as mContext, read once the superclass constructor has run; it is used
     * for its layout inflater.
     */
    Activity mActivity = mContext;

    class ScheduleAdapter extends BaseQuickAdapter<List<FinishCalendarBean.Calendar>, BaseViewHolder> {

        public ScheduleAdapter(List<List<FinishCalendarBean.Calendar>> data) {
            super(R.layout.item_schedule, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, List<FinishCalendarBean.Calendar> calendar) {
            LinearLayout ll_content = helper.getView(R.id.ll_content);
            // Rows are recycled, so day cells from the previous binding are removed first.
            ll_content.removeAllViews();
            for (int i = 0; i < calendar.size(); i++) {
                FinishCalendarBean.Calendar date = calendar.get(i);
                LinearLayout childView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_schedule_date, null);
                // Weight 1 splits the row width equally among that row's days.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                childView.setLayoutParams(llp);
                setDateAttr(childView, date);
                ll_content.addView(childView);
            }
        }
    }

    private void setDateAttr(LinearLayout childView, FinishCalendarBean.Calendar date) {
        TextView tv_day = childView.findViewById(R.id.tv_day);
        View view_point = childView.findViewById(R.id.view_point);
        ImageView iv_study_star = childView.findViewById(R.id.iv_study_star);
        tv_day.setText(date.day_text);

        // Status 0 shows the dot, 2 uses black4 text, and 1 and 3 use grey_10 text. Any other
        // value keeps the look each newly inflated cell starts with.
        switch (date.day_status) {
            case 0:
                view_point.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.black4));
                break;
            case 1:
            case 3:
                tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.grey_10));
                break;

        }

        // The star shows only when is_point is exactly 1.
        iv_study_star.setVisibility(date.is_point == 1 ? View.VISIBLE : View.GONE);
    }
}
