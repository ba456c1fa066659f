/*
 * Builds the practice home screen, with a tab for each practice category, a personal record area
 * (a seven-day line chart and weekly ranking avatars), the user's trainers with recommendations,
 * and a knowledge list. Every onResume and every login or logout event reloads the categories.
 * That reload rebuilds the tabs and then calls refreshAll, which requests the personal record, the
 * trainers and the knowledge items. Selecting a tab stores its category id in selectedCategoryId,
 * which both the trainer and knowledge requests read; only the first tab shows and reloads the
 * personal sections. Each response handler clears and refills a list that its adapter also holds,
 * then notifies that adapter.
 */
package com.solvovio.client.module.practice;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Category;
import com.solvovio.client.bean.PracticeCategoriesBean;
import com.solvovio.client.bean.PracticeCourseDetailBean;
import com.solvovio.client.bean.PracticeHomeMine;
import com.solvovio.client.bean.PracticeKnowledgeBean;
import com.solvovio.client.bean.PracticeListBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.UpdateEvent;
import com.solvovio.client.module.common.Web2Activity;
import com.solvovio.client.module.practice.init.AddCategoryActivity;
import com.solvovio.client.module.practice.play.PracticePlayActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.view.pop.PopConfirm;
import com.fewa.xhea.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state is split between the view fields and the backing lists below; response handlers
 * from separate requests each write to their own section, but tv_total_num, tv_record_empty and
 * iv_bg are written by both onMineLoaded and onTrainersLoaded, so the last response to arrive
 * wins.
 */
public class PracticeHomeActivity extends BaseActivity {
    RecyclerView rv_week_top;
    TextView tv_week_top_mine;
    TextView tv_record_empty;
    ImageView iv_bg;
    ImageView iv_find;
    LinearLayout ll_find;
    RecyclerView rv_my_practice;
    TextView tv_add_practice;
    RecyclerView rv_recommend;
    RecyclerView rv_knowledge;
    LineChart lineChart;
    TextView tv_total_num;
    TextView tv_practice_num_text;
    TextView tv_week_top_text;
    LinearLayout ll_mypractice;
    LinearLayout ll_mypractice_empty;
    LinearLayout ll_ranking;
    LinearLayout ll_chart;
    LinearLayout ll_knowledge;
    LinearLayout ll_knowledge_all;
    TabLayout tab_layout;
    TextView tv_chart_desc;

    WeekTopAdapter weekTopAdapter;
    MyPracticeAdapter myPracticeAdapter;
    RecommendAdapter recommendAdapter;
    KnowledgeAdapter knowledgeAdapter;

    /**
     * Avatar image URLs; WeekTopAdapter casts each item to String and loads it as an image.
     */
    List<String> weekTopUsers = new ArrayList<>();
    /**
     * The four adapters are constructed over these exact list instances, so handlers must mutate
     * them in place with clear and addAll rather than reassigning the fields, or the adapters
     * would keep showing the old lists.
     */
    List<Trainer> myTrainers = new ArrayList<>();
    List<Trainer> recommendTrainers = new ArrayList<>();
    List<PracticeKnowledgeBean.Lore> lores = new ArrayList<>();
    /**
     * Null until a response brings a non-empty seven_days; getDateLabel indexes into it by chart x
     * value, so it must be set before the chart draws.
     */
    List<PracticeHomeMine.Days> sevenDays;
    /**
     * Kept in the same order as the tabs, so a tab position is also an index into this list.
     */
    List<Category> categories = new ArrayList<>();
    /**
     * Null until a tab is selected; the value "0" makes onTrainersLoaded leave the totals and
     * background to onMineLoaded.
     */
    String selectedCategoryId;
    /**
     * Created lazily on the first load that asks for the resume prompt, then reused.
     */
    PopConfirm popConfirm;
    PracticeHomeMine tipMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_practice);
        // Registration is required for the @Subscribe methods below to receive login and logout
        // events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Adapters are bound before any data arrives, since the first load only starts with
        // onResume and every handler notifies these adapters.
        setupRecyclerViews();
        setupTabs();
    }

    // ---- RecyclerViews ----

    private void setupRecyclerViews() {
        setTitle("天天练");
        // The right header icon opens the search screen through onSearchClick.
        setRight(R.mipmap.icon_search, this::onSearchClick);

        // Horizontal row of ranking avatars.
        rv_week_top.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        weekTopAdapter = new WeekTopAdapter(weekTopUsers);
        weekTopAdapter.bindToRecyclerView(rv_week_top);
        weekTopAdapter.setOnItemClickListener(this::onWeekTopItemClick);

        rv_my_practice.setLayoutManager(new LinearLayoutManager(mContext));
        rv_my_practice.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(9f), 0, false, R.color.white));
        myPracticeAdapter = new MyPracticeAdapter(myTrainers);
        myPracticeAdapter.bindToRecyclerView(rv_my_practice);
        myPracticeAdapter.setOnItemClickListener(this::onMyPracticeItemClick);

        rv_recommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_recommend.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13f), dip2px(11f), true, R.color.white));
        recommendAdapter = new RecommendAdapter(recommendTrainers);
        recommendAdapter.bindToRecyclerView(rv_recommend);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        rv_knowledge.setLayoutManager(new LinearLayoutManager(mContext));
        rv_knowledge.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13f), dip2px(13f)));
        knowledgeAdapter = new KnowledgeAdapter(lores);
        knowledgeAdapter.bindToRecyclerView(rv_knowledge);
        knowledgeAdapter.setOnItemClickListener(this::onKnowledgeItemClick);
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    private void onWeekTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Forwards to whatever click listener ll_ranking currently has; onMineLoaded installs the
        // ranking listener only once week_top has arrived.
        ll_ranking.performClick();
    }

    private void onMyPracticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes myTrainers directly, which matches the adapter because both share
        // the same list; the full trainer detail is fetched before the next screen opens.
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).detailTrainer(myTrainers.get(position).trainer_id))
                .subscribe3(this::openTrainerDetail);
    }

    /**
     * The share info comes at the top level of the response, so it is copied onto the trainer,
     * which is the only object passed on; nothing opens when the response has no trainer.
     */
    private void openTrainerDetail(PracticeCourseDetailBean bean) throws Exception {
        if (bean.trainer != null) {
            bean.trainer.share_info = bean.share_info;
            startActivity(CourseDetailSelectActivity.newIntent(mContext, bean.trainer));
        }
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Recommended trainers open by id only, without a prior detail request.
        startActivity(CourseDetailActivity.createIntent(mContext, recommendTrainers.get(position).trainer_id));
    }

    private void onKnowledgeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The second argument is passed as an empty string here.
        startActivity(Web2Activity.createIntent(mContext, lores.get(position).detail_url, ""));
    }

    // ---- Tabs ----

    public void setupTabs() {
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Valid because onCategoriesLoaded adds exactly one tab per category, in list
                // order.
                Category category = categories.get(tab.getPosition());

                // Any tab other than the first hides the personal sections and labels the count
                // with the category name followed by the fixed practice suffix.
                if (tab.getPosition() != 0) {
                    ll_mypractice.setVisibility(View.GONE);
                    ll_find.setVisibility(View.GONE);
                    ll_ranking.setVisibility(View.GONE);
                    ll_chart.setVisibility(View.GONE);
                    tv_practice_num_text.setText(category.category_name + "练习(节数)");
                } else {
                    ll_mypractice.setVisibility(View.VISIBLE);
                    ll_find.setVisibility(View.VISIBLE);
                    ll_ranking.setVisibility(View.VISIBLE);
                    ll_chart.setVisibility(View.VISIBLE);
                    tv_practice_num_text.setText("总练习(节数)>");
                    // Only the first tab reloads the personal record; other tabs get their count
                    // from onTrainersLoaded.
                    loadMineData();
                }
                // Must be assigned before the two loads below, since both send this id.
                selectedCategoryId = category.category_id;
                loadMyTrainers();
                loadKnowledge();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the tabs are rebuilt and all sections reloaded
        // each time.
        loadCategories();
    }

    private void refreshAll() {
        // Uses whatever selectedCategoryId holds at this moment.
        loadMineData();
        loadMyTrainers();
        loadKnowledge();
    }

    private void loadCategories() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getCategories("home"))
                .subscribe3(this::onCategoriesLoaded);
    }

    private void onCategoriesLoaded(PracticeCategoriesBean bean) throws Exception {
        // Both the list and the tabs are cleared together so tab positions keep matching category
        // indexes; on a null or empty category list no tabs remain, but refreshAll still runs.
        categories.clear();
        tab_layout.removeAllTabs();
        if (!checkNull(bean.trainer_categories)) {
            categories.addAll(bean.trainer_categories);
            for (Category category : categories) {
                tab_layout.addTab(tab_layout.newTab().setText(category.category_name));
            }
        }
        refreshAll();
    }

    // ---- My Trainer Data ----

    private void setupChart() {
        // Called again on every load that brings seven_days, so these settings are re-applied each
        // time.
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setDragEnabled(false);

        lineChart.setTouchEnabled(false);

        // The X animation runs for 2500 ms and the Y animation for 1500 ms.
        lineChart.animateX(2500);
        lineChart.animateY(1500);

        Description description = new Description();
        description.setText("");
        description.setEnabled(false);
        lineChart.setDescription(description);

        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // A minimum of 0 and a granularity of 1 keep labels on whole-number x values, matching the
        // entry index i used in onMineLoaded.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        xAxis.setAxisLineDashedLine(new DashPathEffect(new float[] { 20f, 10f }, 0));
        // The cast truncates the axis value, so x = 2.0 reads sevenDays.get(2).date_no.
        xAxis.setValueFormatter((v, xAxis1) -> getDateLabel(v, xAxis1));

        leftAxis.setDrawGridLines(false);
        // Both Y axes are hidden; the left axis range is still set in onMineLoaded to scale the
        // line vertically.
        leftAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        lineChart.getLegend().setEnabled(false);
    }

    private String getDateLabel(float v, AxisBase xAxis) {
        // Throws if v falls outside sevenDays, so the X range must stay within the entry count.
        return sevenDays.get((int) v).date_no;
    }

    /**
     * sets the fill drawable for the chart
     */
    public void setChartFillDrawable(Drawable drawable) {
        // Does nothing until setData has given the chart at least one data set.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setDrawFilled(true);
            set1.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    private void styleDataSet(LineDataSet set, int color, LineDataSet.Mode mode) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1f);
        set.setCircleRadius(3.5f);
        set.setDrawCircleHole(true);
        set.setDrawFilled(true);
        set.setCircleHoleRadius(2f);
        set.setValueTextSize(12f);
        set.setFormSize(15f);
        set.setFillColor(ContextCompat.getColor(mContext, R.color.colorAccent));

        // Point labels show the value rounded to a whole number, for example 2.6 becomes "3".
        set.setValueFormatter((v, entry, i, viewPortHandler) -> formatChartValue(v, entry, i, viewPortHandler));

        // A null mode falls back to cubic Bezier smoothing.
        if (mode == null) {
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            set.setMode(mode);
        }
    }

    private static String formatChartValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return Math.round(v) + "";
    }

    private void loadMineData() {
        // With no token, the personal area is reset to its logged-out look (static background,
        // empty-record text, total "0", no chart, no avatars), and no request is sent.
        if (App.token == null) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setImageResource(R.mipmap.bg_practice_home);
            tv_record_empty.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            tv_chart_desc.setVisibility(View.GONE);
            tv_total_num.setText("0");
            rv_week_top.setVisibility(View.GONE);
            tv_week_top_text.setVisibility(View.VISIBLE);
            return;
        }
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getMyTrainerData())
                .subscribe3(this::onMineLoaded);
    }

    private void onMineLoaded(PracticeHomeMine mine) throws Exception {
        if (mine.week_top != null) {
            tv_week_top_mine.setText(mine.week_top.top_no_text);
            if (!checkNull(mine.week_top.top_users)) {
                weekTopUsers.clear();
                weekTopUsers.addAll(mine.week_top.top_users);
                weekTopAdapter.notifyDataSetChanged();
                rv_week_top.setVisibility(View.VISIBLE);
                tv_week_top_text.setVisibility(View.GONE);
            }
            // The listener captures this response, so the ranking page URL comes from the latest
            // load that had week_top.
            ll_ranking.setOnClickListener(v -> onRankingClick(mine, v));

            iv_bg.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setImageResource(R.mipmap.bg_practice_home);
        }

        tv_total_num.setText(mine.total_num);
        // The empty-record text shows when the total is empty or exactly "0".
        tv_record_empty.setVisibility(
                TextUtils.isEmpty(mine.total_num) || "0".equals(mine.total_num) ? View.VISIBLE : View.GONE);
        if (!checkNull(mine.seven_days)) {
            sevenDays = mine.seven_days;
            setupChart();

            List<Entry> entries = new ArrayList<>();
            float max = 0;
            // Entry x is the day index and y is the parsed count; max tracks the largest count.
            // parseFloat throws if a count is null or not numeric.
            for (int i = 0; i < mine.seven_days.size(); i++) {
                String numStr = mine.seven_days.get(i).num;
                float num = Float.parseFloat(numStr);
                if (num > max) max = num;
                entries.add(new Entry(i, num));
            }

            LineDataSet dataSet = new LineDataSet(entries, "练习数目");
            styleDataSet(dataSet, ContextCompat.getColor(mContext, R.color.colorAccent), LineDataSet.Mode.CUBIC_BEZIER);
            LineData data = new LineData(dataSet);

            lineChart.setData(data);
            lineChart.setVisibility(View.VISIBLE);
            tv_chart_desc.setVisibility(View.VISIBLE);

            YAxis leftAxis = lineChart.getAxisLeft();
            // Headroom above and below the line: with max = 12 the axis runs from -1.5 to 16. If
            // every count is 0, both bounds are 0.
            leftAxis.setAxisMaximum(max + max / 3);
            leftAxis.setAxisMinimum(-max / 8);

            // Placed after setData because setChartFillDrawable needs an existing data set.
            setChartFillDrawable(getResources().getDrawable(R.drawable.bg_accent_gradient_60));
        }

        // Opens the category setup screen on every load where isFilled() is false, including loads
        // triggered by onResume.
        if (!mine.isFilled()) {
            // goto add category
            startActivity(new Intent(mContext, AddCategoryActivity.class));
        }

        if (mine.last_time != null && mine.last_time.isTip()) {
            // The prompt is built only once. Its resume action reads the mine record from the
            // latest load that showed it, and later loads only show it again.
            tipMine = mine;
            if (popConfirm == null) {
                popConfirm = new PopConfirm(this, v -> onResumePracticeClick(tipMine, v), PracticeHomeActivity::ignoreClick);
            }
            // Shown over the whole window's decor view with no gravity and zero offsets.
            popConfirm.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void onRankingClick(PracticeHomeMine mine, View v) {
        // The ranking page opens only when App.isLogin() is true.
        if (App.isLogin()) {
            startActivity(Web2Activity.createIntent(mContext, mine.week_top.top_url, "排行"));
        }
    }

    private void onResumePracticeClick(PracticeHomeMine mine, View v) {
        // Resumes playback from the record id and video id of the last practice session.
        startActivity(PracticePlayActivity.newIntentWithVideo(
                mContext, mine.last_time.trainer_record_id, mine.last_time.trainer_video_id));
    }

    // ---- My Trainers ----

    private void loadMyTrainers() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getMyTrainers(selectedCategoryId))
                .subscribe3(this::onTrainersLoaded);
    }

    private void onTrainersLoaded(PracticeListBean bean) throws Exception {
        myTrainers.clear();
        // With any trainers, the add-practice link is shown and the empty layout hidden; otherwise
        // only the empty layout is shown, and the link keeps its previous visibility.
        if (bean.trainers != null && bean.trainers.size() > 0) {
            myTrainers.addAll(bean.trainers);
            tv_add_practice.setVisibility(View.VISIBLE);
            ll_mypractice_empty.setVisibility(View.GONE);
        } else {
            ll_mypractice_empty.setVisibility(View.VISIBLE);
        }
        myPracticeAdapter.notifyDataSetChanged();

        // Recommendations are replaced on every response and stay empty when the server sends
        // none.
        recommendTrainers.clear();
        if (bean.recommend_trainers != null && bean.recommend_trainers.size() > 0) {
            recommendTrainers.addAll(bean.recommend_trainers);
        }
        recommendAdapter.notifyDataSetChanged();

        // For any category other than "0", the category's study count and background image replace
        // the values that onMineLoaded set.
        if (!"0".equals(selectedCategoryId)) {
            tv_total_num.setText(bean.study_info.study_num);
            tv_record_empty.setVisibility(
                    TextUtils.isEmpty(bean.study_info.study_num) || "0".equals(bean.study_info.study_num)
                            ? View.VISIBLE : View.GONE);
            // A count of exactly "0" also swaps in the server-provided empty text.
            if ("0".equals(bean.study_info.study_num)) {
                tv_record_empty.setVisibility(View.VISIBLE);
                tv_record_empty.setText(bean.study_info.empty_text);
            }
            iv_bg.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, bean.study_info.bg_img).into(iv_bg);
        }
    }

    // ---- Knowledge ----

    private void loadKnowledge() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getLoresForTrainerHome(selectedCategoryId))
                .subscribe3(this::onKnowledgeLoaded);
    }

    private void onKnowledgeLoaded(PracticeKnowledgeBean bean) throws Exception {
        lores.clear();
        // The knowledge section is hidden when the list is null or empty.
        if (!checkNull(bean.lores)) {
            lores.addAll(bean.lores);
            ll_knowledge.setVisibility(View.VISIBLE);
        } else {
            ll_knowledge.setVisibility(View.GONE);
        }
        knowledgeAdapter.notifyDataSetChanged();
        // The "all" link captures this response, so its URL comes from the latest load.
        ll_knowledge_all.setOnClickListener(v -> onKnowledgeMoreClick(bean, v));

        // The banner image goes into the find entry's image view.
        ImageLoader.load(mContext, bean.banner_info.img).into(iv_find);
    }

    private void onKnowledgeMoreClick(PracticeKnowledgeBean bean, View v) {
        startActivity(Web2Activity.createIntent(mContext, bean.more_url, ""));
    }

    // ---- Click handler ----

    public void onClick(View view) {
        // Repeated taps that doubleClick() flags are ignored.
        if (doubleClick()) return;

        switch (view.getId()) {
            case R.id.ll_find:
            case R.id.tv_add_practice:
            case R.id.btn_add_practice:
                // The find entry and both add-practice controls open the course list with the flag
                // set to true.
                startActivity(CourseListActivity.newIntent(mContext, true));
                break;
            case R.id.tv_practice_num_text:
                // Returns early when checkLogin() reports true; the chart screen opens only
                // otherwise.
                if (checkLogin()) return;

                startActivity(new Intent(mContext, ChartActivity.class));
                break;
        }
    }

    // ---- Subscribers ----

    @Subscribe
    public void onLogout(UpdateEvent event) {
        // Logout reloads the categories, which in turn refreshes every section, including the
        // logged-out reset in loadMineData.
        loadCategories();
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Login reloads everything so the personal sections switch to the account's data.
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    // The prompt's second button only closes it
    private static void ignoreClick(View view) {}

    // ---- Adapters ----

    class WeekTopAdapter extends BaseQuickAdapter {
        /**
         * Items are avatar URLs.
         */
        WeekTopAdapter(List<String> users) {
            super(R.layout.item_practice_week_top, users);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertAvatar(helper, (String) item);
        }

        protected void convertAvatar(BaseViewHolder helper, String url) {
            // Each avatar gets an accent-colored border whose width is the avatarBorderThin
            // dimension.
            ImageLoader.load(mContext, url)
                        .transform(new BorderTransformation(
                                ContextCompat.getColor(mContext, R.color.colorAccent),
                                getResources().getDimensionPixelOffset(R.dimen.avatarBorderThin)))
                       .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

    /**
     * One row per trainer the user already practices, showing a background image, a title and a
     * subtitle.
     */
    class MyPracticeAdapter extends BaseQuickAdapter {
        MyPracticeAdapter(List<Trainer> trainers) {
            super(R.layout.item_practice_my_practice, trainers);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertMyPractice(helper, (Trainer) item);
        }

        protected void convertMyPractice(BaseViewHolder helper, Trainer info) {
            ImageLoader.load(mContext, info.bg_url).into((ImageView) helper.getView(R.id.iv_bg));
            helper.setText(R.id.tv_title, info.title).setText(R.id.tv_sub_title, info.sub_title);
        }
    }

    /**
     * One card per recommended trainer, showing its cover image, title and participant count text.
     */
    class RecommendAdapter extends BaseQuickAdapter {
        RecommendAdapter(List<Trainer> trainers) {
            super(R.layout.item_practice_recomend, trainers);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertRecommend(helper, (Trainer) item);
        }

        protected void convertRecommend(BaseViewHolder helper, Trainer trainer) {
            ImageLoader.load(mContext, trainer.cover_url).into((ImageView) helper.getView(R.id.iv_bg));
            helper.setText(R.id.tv_title, trainer.title)
                  .setText(R.id.tv_num, trainer.people_num_text);
        }
    }

    /**
     * One row per knowledge item, showing only its title; the click handler uses detail_url.
     */
    class KnowledgeAdapter extends BaseQuickAdapter {
        KnowledgeAdapter(List<PracticeKnowledgeBean.Lore> lores) {
            super(R.layout.item_knowledge, lores);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertLore(helper, (PracticeKnowledgeBean.Lore) item);
        }

        protected void convertLore(BaseViewHolder helper, PracticeKnowledgeBean.Lore lore) {
            helper.setText(R.id.tv_title, lore.title);
        }
    }
}
