/*
 * Shows practice statistics as a horizontally scrolling bar chart with day, week and month tabs,
 * and lists the records for the bar at the screen centre. Pages come from dataStatistics, keyed by
 * dateType and timeLimit. Each success stores the returned time_limit as the cursor for the next
 * page and appends the bars, and the adapter's load-more calls back into loadStatistics as the
 * user scrolls. Scrolling, and a delayed pass after each load, probe the centre slot and its two
 * neighbours. The centre bar is highlighted, and its tagged data fills the counts and the record
 * list. Changing tab resets the cursor, the list and firstLoad, then loads again from the start.
 */
package com.solvovio.client.module.practice;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeStatisticsBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.TimeUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChartActivity extends BaseActivity {

    /**
     * These six view fields are assigned by ChartActivity_ViewBinding and set to null by its
     * unbind.
     */
    TabLayout tab_layout;
    RecyclerView rv_one;
    RecyclerView rv_record;
    TextView tv_practice_num;
    TextView tv_finish_num;
    TextView tv_time_section;

    TrainerDataAdapter dataAdapter;
    LinearLayoutManager layoutManager;
    RecordAdapter recordAdapter;
    List<PracticeStatisticsBean.TrainerData> trainerDataList = new ArrayList<>();
    List<PracticeStatisticsBean.TrainerRecord> recordList = new ArrayList<>();
    /**
     * Screen width in pixels. Divided by visibleCount it gives each bar's slot width, and half of
     * it is the centre probe point.
     */
    int screenWidth;
    int minBarHeight;
    /**
     * True until the first non-empty page arrives, which is preceded by placeholder bars; reset to
     * true on every tab change.
     */
    boolean firstLoad = true;
    String dateType = "day";
    /**
     * Paging cursor sent with each request. It is null for the first page and afterwards holds the
     * time_limit of the last successful response.
     */
    String timeLimit;
    int visibleCount = 7;
    int padCount = 2;//首次加载时在列表开头补 padCount + 1 个空位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_chart);

        initView();

        loadStatistics();
    }

    private void initView() {
        screenWidth = AppUiUtils.getScreenWidth(this);
        minBarHeight = dip2px(12);
        setTitle("总练习");

        tab_layout.addTab(tab_layout.newTab().setText("日"));
        tab_layout.addTab(tab_layout.newTab().setText("周"));
        tab_layout.addTab(tab_layout.newTab().setText("月"));
        ViewUtils.setTabIndicatorMargins(tab_layout, dip2px(35), dip2px(35));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 follow the order in which the tabs were added above.
                switch (tab.getPosition()) {
                    case 0:
                        dateType = "day";
                        visibleCount = 7;
                        padCount = 2;
                        break;
                    case 1:
                        dateType = "week";
                        visibleCount = 5;
                        padCount = 1;
                        break;
                    case 2:
                        dateType = "month";
                        visibleCount = 5;
                        padCount = 1;
                        break;
                }
                // Clearing the cursor and list and re-arming firstLoad makes the new period type
                // start from its first page with fresh placeholders.
                timeLimit = null;
                firstLoad = true;
                trainerDataList.clear();
                dataAdapter.notifyDataSetChanged();
                loadStatistics();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // reverseLayout is true, so item 0 is drawn at the right edge and higher indexes extend to
        // the left; the load-more end is reached by scrolling left.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
        rv_one.setLayoutManager(layoutManager);
        rv_one.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateVisibleBars();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        dataAdapter = new TrainerDataAdapter(trainerDataList);
        dataAdapter.setPreLoadNumber(5);
        dataAdapter.bindToRecyclerView(rv_one);
        // The adapter's load-more request goes to reload, which fetches the page after the current
        // timeLimit.
        dataAdapter.setOnLoadMoreListener(this::reload, rv_one);

        rv_record.setLayoutManager(new LinearLayoutManager(mContext));
        rv_record.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(20), 0));
        recordAdapter = new RecordAdapter(recordList);
        recordAdapter.bindToRecyclerView(rv_record);
    }

    private void reload() {
        loadStatistics();
    }

    long lastScrollTime;
    private void updateVisibleBars() {
        if (System.currentTimeMillis() - lastScrollTime < 30) return;//限制调用频率
        lastScrollTime = System.currentTimeMillis();

        // Probes the screen centre and one bar width to each side. With screenWidth 1080 and
        // visibleCount 7, a bar is 154 px wide, so the probes fall at x 540, 385 and 695.
        int centerX = screenWidth / 2;
        int leftX = centerX - screenWidth / visibleCount - 1;
        int rightX = centerX + screenWidth / visibleCount + 1;

        // The probe height is 150dp in rv_one's own coordinates. findChildViewUnder returns null
        // where there is no bar, and highlightDay ignores that.
        int onedpY = dip2px(150);
        // Only the centre bar is highlighted. The two neighbours are reset so that a bar leaving
        // the centre loses its highlight; bars further away are reset when rebound, because
        // convertDay calls highlightDay with false.
        highlightDay(rv_one.findChildViewUnder(centerX, onedpY), true);
        highlightDay(rv_one.findChildViewUnder(leftX, onedpY), false);
        highlightDay(rv_one.findChildViewUnder(rightX, onedpY), false);
    }

    private void highlightDay(View view, boolean selected) {
        if (view == null) return;

        TextView day = view.findViewById(R.id.tv_day_no);
        day.setTextColor(selected ? ContextCompat.getColor(mContext, R.color.colorAccent) : ContextCompat.getColor(mContext, R.color.text_color_lighter));
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 14 : 12);
        view.findViewById(R.id.v_line).setBackgroundColor(selected ? ContextCompat.getColor(mContext, R.color.colorAccent) : ContextCompat.getColor(mContext, R.color.grey_divider));
        view.findViewById(R.id.v_chart).setBackgroundResource(selected ? R.drawable.bg_practice_statiscs_middle : R.drawable.bg_practice_statiscs);

        // Only the centre bar passes on its data, tagged in convertDay, to update the detail
        // section.
        if (selected && day.getTag() != null)
            selectDay((PracticeStatisticsBean.TrainerData) day.getTag());
    }

    long lastSelectTime;
    PracticeStatisticsBean.TrainerData selectedData;
    private void selectDay(PracticeStatisticsBean.TrainerData data) {
        if (data == null) return;

        // Returns early when the centre bar has the same no as the current selection, so repeated
        // scroll events over one bar do not refill the records.
        if (selectedData != null && data.no.equals(selectedData.no)) return;
        selectedData = data;
        lastSelectTime = System.currentTimeMillis();
        // The detail update is posted to rv_one's queue instead of running inside the scroll
        // callback.
        rv_one.post(() -> {
            showDayDetail(data);
        });
    }

    private void showDayDetail(PracticeStatisticsBean.TrainerData data) {
        tv_practice_num.setText(data.study_num);
        tv_finish_num.setText(data.finish_num);
        recordList.clear();
        // A bar without finish_records leaves the record list empty.
        if (data.finish_records != null) {
            recordList.addAll(data.finish_records);
        }
        recordAdapter.notifyDataSetChanged();
    }

    private void loadStatistics() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).dataStatistics(dateType, timeLimit)).subscribe2(practiceStatisticsBean -> {
            onStatisticsLoaded(practiceStatisticsBean);
        }, e -> {
            // timeLimit moves only on success, so the next load-more asks for the same page.
            dataAdapter.loadMoreFail();
            ResponseObservable.showError(e);
        });
    }

    private void onStatisticsLoaded(PracticeStatisticsBean practiceStatisticsBean) throws Exception {
        // Stored first, so the next load-more continues after this page even if the date parsing
        // below fails.
        timeLimit = practiceStatisticsBean.time_limit;

        String now = TimeUtils.formatDate(new Date(), "M月dd日");
        try {
            // time_limit is read as yyyyMMdd and shown as the start of a range that ends today; a
            // parse failure only logs it and leaves the previous text.
            String start = TimeUtils.formatDate(new SimpleDateFormat("yyyyMMdd").parse(practiceStatisticsBean.time_limit), "M月dd日");
            tv_time_section.setText(start + "~" + now);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (!checkNull(practiceStatisticsBean.trainer_data)) {
            if (firstLoad) {
                firstLoad = false;
                // Adds padCount + 1 placeholders. For days that is 3, so with 7 slots the first
                // real bar, index 3, sits in the centre slot. For weeks and months it is 2, which
                // puts index 2 at the centre of 5 slots.
                for (int i = 0; i < padCount + 1; i++) {
                    trainerDataList.add(new PracticeStatisticsBean().new TrainerData(true));
                }
            }
            // Each page is reversed before being appended. Because index 0 is drawn rightmost, the
            // page's last entry ends up rightmost among its bars.
            Collections.reverse(practiceStatisticsBean.trainer_data);
            trainerDataList.addAll(practiceStatisticsBean.trainer_data);
        }

        dataAdapter.notifyDataSetChanged();
        // An empty page ends load-more; otherwise the adapter is told this load finished and may
        // request another.
        if (checkNull(practiceStatisticsBean.trainer_data)) {
            dataAdapter.loadMoreEnd();
        } else {
            dataAdapter.loadMoreComplete();
        }
        // After new items are laid out, the delayed pass highlights the centre bar and fills the
        // details without waiting for a scroll.
        rv_one.postDelayed(this::onLoadMore, 500);
    }

    private void onLoadMore() {
        updateVisibleBars();
    }

    class TrainerDataAdapter extends BaseQuickAdapter<PracticeStatisticsBean.TrainerData, BaseViewHolder> {

        TrainerDataAdapter(List<PracticeStatisticsBean.TrainerData> data) {
            super(R.layout.item_practice_statiscs, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeStatisticsBean.TrainerData trainerData) {
            convertDay(helper, trainerData);
        }

        protected void convertDay(BaseViewHolder helper, PracticeStatisticsBean.TrainerData trainerData) {
            helper.setText(R.id.tv_day_no, trainerData.no);
            helper.setTag(R.id.tv_day_no, trainerData);
            highlightDay(helper.itemView, false);

            RelativeLayout rl_root = helper.getView(R.id.rl_root);
            // Width is set on every bind because visibleCount changes with the tab.
            rl_root.getLayoutParams().width = screenWidth / visibleCount;
            // Placeholders are INVISIBLE rather than GONE, so they still take up a slot's width.
            rl_root.setVisibility(trainerData.empty ? View.INVISIBLE : View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.v_chart).getLayoutParams();
            if (!TextUtils.isEmpty(trainerData.percentage)) {
                float percentage = Float.parseFloat(trainerData.percentage);
                // Height is 200dp times percentage, truncated to whole dp before conversion, so
                // "0.5" gives 100dp. A non-zero height below minBarHeight is raised to it, so
                // "0.03" (6dp) becomes 12dp, while "0" stays 0.
                int height = dip2px((int) (200 * percentage));
                layoutParams.height = height == 0 || height >= minBarHeight ? height : minBarHeight;
            } else {
                layoutParams.height = 0;
            }
        }
    }

    class RecordAdapter extends BaseQuickAdapter<PracticeStatisticsBean.TrainerRecord, BaseViewHolder> {

        RecordAdapter(List<PracticeStatisticsBean.TrainerRecord> data) {
            super(R.layout.item_practice_statiscs_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeStatisticsBean.TrainerRecord trainerRecord) {
            convertRecord(helper, trainerRecord);
        }

        protected void convertRecord(BaseViewHolder helper, PracticeStatisticsBean.TrainerRecord trainerRecord) {
            helper.setText(R.id.tv_title, trainerRecord.title);
            helper.setText(R.id.tv_time, trainerRecord.time_text);
        }
    }
}
