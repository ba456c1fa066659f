/*
 * Popup that lets the user pick a show date and then a performance time for one sell mode, and
 * hands the chosen time to a buy listener. The constructor runs initData, which builds one
 * calendar page per month between the mode's first and last day and loads the pages into a
 * ViewPager. Building the pages auto-selects the first sellable day, and selecting a day fills the
 * time row and auto-selects its first time. Picking a time sets the confirm button's text, colour
 * and click action. Day cells share selection state through each cell's ScheduleModel tag and
 * lastClickTextView.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.bean.ScheduleModel;
import com.solvovio.client.bean.ShowBuyOptInfo;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.TimeUtils;
import com.solvovio.client.view.WrapContentHeightViewPager;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PopShowSchedule extends PopBase {
    WrapContentHeightViewPager vp_date;
    TextView tv_theater_name;
    TextView tv_date_month;
    TextView tv_left;
    TextView tv_ok;
    LinearLayout ll_schedule;//时间

    /**
     * One page per month, each tagged with the Date that started it; the pager adapter is given
     * this same list.
     */
    private List<LinearLayout> scheduleList = new ArrayList<>();
    ShowBuyOptInfo.SellModes sellMode;
    ScheduleAdapter scheduleAdapter;
    /**
     * Day cell currently selected; onDaySelect clears its selected flag and colour before marking
     * a new one.
     */
    TextView lastClickTextView;
    TextView lastScheduleTextView;
    /**
     * Set once the first sellable day cell has been auto-clicked, so only one default selection
     * happens across all month pages.
     */
    private boolean showDefault;
    /**
     * Caller's buy callback; it receives tv_ok with the chosen Schedules in its tag.
     */
    View.OnClickListener buylListener;

    public PopShowSchedule(Activity mActivity, ShowBuyOptInfo.SellModes sellMode) {
        super(mActivity);
        this.sellMode = sellMode;

        // initData writes to the bound views such as tv_theater_name and vp_date, so they must
        // already be set when it is called here.
        initData();
    }


    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_show_schedule, null);
    }

    /**
     * Any click routed here, including the close area, dismisses the popup.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                break;
        }
        dismiss();
    }

    public void setBuyListener(View.OnClickListener buylListener) {
        this.buylListener = buylListener;
    }

    private void initData() {
        Date minDate = sellMode.getMinDayTimeDate();
        tv_theater_name.setText(sellMode.theatre_name);
        Date currDate = minDate;
        // Walks one day at a time from the minimum to the maximum date, inclusive. A new page
        // starts whenever the day's month differs from the last page's tag; because days advance
        // by one, comparing months alone catches every month change. For example, min Mar 30 and
        // max Apr 2 give two pages, tagged Mar 30 and Apr 1.
        while (currDate.getTime() <= sellMode.getMaxDayTimeDate().getTime()) {
            if (scheduleList.isEmpty() || TimeUtils.getMonth((Date) scheduleList.get(scheduleList.size() - 1).getTag()) != TimeUtils.getMonth(currDate)) {
                LinearLayout scheduleView = initDateView(currDate);
                scheduleView.setTag(currDate);
                scheduleList.add(scheduleView);
            }
            currDate = TimeUtils.shiftDays(currDate, 1);
        }
        // If the minimum is after the maximum no page exists, and the pager and month header are
        // left untouched.
        if (scheduleList == null || scheduleList.size() == 0)
            return;
        scheduleAdapter = new ScheduleAdapter(mContext, scheduleList);
        vp_date.setAdapter(scheduleAdapter);
        vp_date.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the year-month header in step with the visible page.
                Date date = (Date) scheduleList.get(position).getTag();
                tv_date_month.setText(TimeUtils.formatDate(date, "yyyy年MM月"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The header starts at the first month's page.
        Date date = (Date) scheduleList.get(0).getTag();
        tv_date_month.setText(TimeUtils.formatDate(date, "yyyy年MM月"));
    }

    /**
     * 构建一个月的日期视图，每行一周，最多7行
     */
    private LinearLayout initDateView(Date date) {
        LinearLayout ll_date = new LinearLayout(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_date.setOrientation(LinearLayout.VERTICAL);
        ll_date.setLayoutParams(llp);
        Date fom = TimeUtils.firstDayOfMonth(date);
        Date lom = TimeUtils.lastDayOfMonth(date);
        int currDateMonth = TimeUtils.getMonth(date);

        // 从月初所在周的第一天开始
        Date sd = TimeUtils.shiftDays(fom, -(TimeUtils.getDayOfWeek(fom) - 1));
        // Builds up to seven rows of seven cells. The row in which a cell first passes the month's
        // last day is the last one added. For example, if getDayOfWeek returns 4 for the first of
        // the month, sd starts three days earlier and those three cells are hidden.
        for (int week = 0; week < 7; week++) {
            LinearLayout ll_date_week = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_date_weekLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_date_week.setOrientation(LinearLayout.HORIZONTAL);
            ll_date_week.setLayoutParams(ll_date_weekLp);
            // Each cell gets an equal share of the row width and a fixed 40dp height.
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(0, AppUiUtils.dpToPx(mContext, 40), 1);
            boolean scheduleNeedShrink = false;
            for (int i = 0; i < 7; i++) {
                if (TimeUtils.isAfterDay(sd, lom)) {
                    scheduleNeedShrink = true;
                }
                TextView day = new TextView(mContext);
                // The ScheduleModel tag carries the cell's date and selected flag, read by
                // onDaySelect and initTextViewSelectedColor.
                day.setTag(new ScheduleModel(sd));
                day.setLayoutParams(llp2);
                day.setText(TimeUtils.getDayOfMonth(sd) + "");
                day.setGravity(Gravity.CENTER);
                // Cells from neighbouring months use INVISIBLE rather than GONE, so they keep
                // their space and the weekday columns stay aligned.
                if (currDateMonth != TimeUtils.getMonth(sd)) {
                    day.setVisibility(View.INVISIBLE);
                }
                // Only days the sell mode contains get a click action. The first such cell built
                // in the whole popup is clicked once to make it the default selection.
                if (sellMode.contain(sd)) {
                    day.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_normal));
                    day.setOnClickListener(v -> onDaySelect((TextView) v));
                    if (!showDefault) {
                        showDefault = true;
                        day.performClick();
                    }
                } else {
                    day.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                }

                ll_date_week.addView(day);
                sd = TimeUtils.shiftDays(sd, 1);
            }
            ll_date.addView(ll_date_week);
            if (scheduleNeedShrink) {
                break;
            }
        }
        return ll_date;
    }

    /**
     * 日期选择
     */
    private void onDaySelect(TextView day) {
        ScheduleModel tag = (ScheduleModel) day.getTag();
        // Re-selecting the current day does nothing, so the time row is not rebuilt. Otherwise the
        // previous day is uncoloured and this one is marked.
        if (tag.selected)
            return;
        List<ShowBuyOptInfo.Schedules> schedules = sellMode.getSchedule(tag.date);

        if (null != lastClickTextView) {
            ScheduleModel lastTag = (ScheduleModel) lastClickTextView.getTag();
            lastTag.selected = false;
            initTextViewSelectedColor(lastClickTextView);
        }

        tag.selected = true;
        initTextViewSelectedColor(day);

        lastClickTextView = day;
        // Old time buttons are dropped before one button per Schedules of the new date is added.
        ll_schedule.removeAllViews();
        int i = 0;
        for (ShowBuyOptInfo.Schedules schedule : schedules) {
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp2.setMargins(0, 0, AppUiUtils.dpToPx(mContext, 8), 0);
            TextView scheduleTextView = new TextView(mContext);
            scheduleTextView.setTextAppearance(mContext, R.style.textSmall);
            scheduleTextView.setBackgroundResource(R.drawable.bg_grey_border_corner3);
            scheduleTextView.setGravity(Gravity.CENTER);
            scheduleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_light));
            scheduleTextView.setText(schedule.time_text);
            scheduleTextView.setLayoutParams(llp2);
            scheduleTextView.setPadding(AppUiUtils.dpToPx(mContext, 14), AppUiUtils.dpToPx(mContext, 8), AppUiUtils.dpToPx(mContext, 14), AppUiUtils.dpToPx(mContext, 8));
            // Clicking a time updates the confirm button. It gets the accent colour and a buy
            // action when buyEnable is true, and grey with no action otherwise.
            scheduleTextView.setOnClickListener(v -> {
                tv_ok.setText(schedule.opt_btn_text);
                tv_ok.setBackgroundColor(ContextCompat.getColor(mContext, schedule.buyEnable() ? R.color.colorAccent : R.color.grey));
                if (schedule.buyEnable())
                    tv_ok.setOnClickListener(v1 -> {
                        if (null != buylListener) {
                            // The chosen schedule reaches the caller as tv_ok's tag.
                            tv_ok.setTag(schedule);
                            buylListener.onClick(tv_ok);
                        }
                        // The popup closes after a buy click whether or not a listener is set.
                        dismiss();
                    });
                else
                    tv_ok.setOnClickListener(null);
                // An empty surplus_num leaves tv_left showing its previous text.
                if (!TextUtils.isEmpty(schedule.surplus_num)) {
                    String html = "剩：<font color='#F16B1A'>" + schedule.surplus_num + "</font> 张";
                    tv_left.setText(Html.fromHtml(html));
                }
                lastScheduleTextView = (TextView) v;
                // All time buttons are reset first, so only the clicked one ends up highlighted.
                clearScheduleColor(ll_schedule);
                scheduleTextView.setBackgroundResource(R.drawable.bg_accent_border_corner3);
                scheduleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            });
            // The first time is clicked before it is added to ll_schedule. Its listener still
            // highlights it directly, while the reset loop touches only buttons already added.
            if (i == 0)
                scheduleTextView.performClick();
            ll_schedule.addView(scheduleTextView);
            i++;
        }
    }

    /**
     * Resets every child of the given row to the unselected look; every child must be a TextView.
     */
    private void clearScheduleColor(LinearLayout ll_schedule) {
        for (int i = 0; i < ll_schedule.getChildCount(); i++) {
            TextView scheduleChildAt = (TextView) ll_schedule.getChildAt(i);
            scheduleChildAt.setBackgroundResource(R.drawable.bg_grey_border_corner3);
            scheduleChildAt.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_light));
        }
    }

    private void clearDaySelect() {

    }

    /**
     * 初始化日期颜色
     */
    private void initTextViewSelectedColor(TextView day) {
        ScheduleModel tag = (ScheduleModel) day.getTag();
        // The colour follows the tag's selected flag, so callers update the flag before calling.
        day.setTextColor(ContextCompat.getColor(mContext, tag.selected ? R.color.colorAccent : R.color.text_color_normal));
    }

    /**
     * Pager over pre-built month pages. Each page view is its own key object, so isViewFromObject
     * compares by identity. destroyItem only detaches the view, which stays in the list and is
     * re-added later.
     */
    public class ScheduleAdapter extends PagerAdapter {
        List<LinearLayout> scheduleLists;
        Context mContext;

        public ScheduleAdapter(Context mContext, List<LinearLayout> scheduleLists) {
            this.mContext = mContext;
            this.scheduleLists = scheduleLists;
        }

        @Override
        public int getCount() {
            return scheduleLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LinearLayout scheduleLayout = scheduleLists.get(position);
            container.addView(scheduleLayout);  //添加到ViewPager中
            return scheduleLayout;             //返回引用
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
