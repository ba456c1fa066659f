/*
 * Shows a paged, pull-to-refresh list of courses, filtered by the list category, category id and
 * id_no taken from the launching intent. initView reads those extras, wires the RecyclerView, the
 * adapter and the refresh and load-more listeners, and then starts the first load. loadMore and
 * refresh change the shared page counter before calling loadCourses, which fetches through a
 * cached API call. onCoursesLoaded clears the list on page 1, appends the results and stops paging
 * at the last page, while onLoadError rolls the counter back. The inner CourseCategoryAdapter
 * draws each course with images, prices, discount badges and up to four tags.
 */
package com.solvovio.client.module.college_v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreCategoryActivity extends BaseActivity {
    /**
     * Both views are set on this activity by MoreCategoryActivity_ViewBinding, and initView
     * dereferences them.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * This same list instance is handed to the adapter. Clearing or appending here and then
     * calling notifyDataSetChanged updates the rows, and click positions index straight into it.
     */
    List<Courses> courses = new ArrayList<>();
    CourseCategoryAdapter categoryAdapter;

    /**
     * Filters read from the intent. An empty listCategory or idNo, or a categoryId of -1, is left
     * out of the request.
     */
    String listCategory;
    int categoryId;
    /**
     * initView overwrites this default with the title extra, which is null when the intent carries
     * none.
     */
    String title = "更多课程";
    String idNo;

    /**
     * Builds the launch intent without id_no, so the activity reads idNo as null and sends no
     * id_no parameter.
     */
    public static Intent createIntent(Context context, String listCategory, int categoryId, String title) {
        return new Intent(context, MoreCategoryActivity.class)
                .putExtra("list_category", listCategory)
                .putExtra("category_id", categoryId)
                .putExtra("title", title);
    }

    /**
     * Puts the same four extras as buildIntentWithIdNo, which adds id_no to the filters that
     * createIntent sets.
     */
    public static Intent createIntentWithIdNo(Context context, String listCategory, int categoryId, String idNo, String title) {
        return new Intent(context, MoreCategoryActivity.class)
                .putExtra("list_category", listCategory)
                .putExtra("category_id", categoryId)
                .putExtra("title", title)
                .putExtra("id_no", idNo);
    }

    public static Intent buildIntentWithIdNo(Context context, String listCategory, int categoryId, String idNo, String title) {
        return new Intent(context, MoreCategoryActivity.class)
                .putExtra("list_category", listCategory)
                .putExtra("category_id", categoryId)
                .putExtra("title", title)
                .putExtra("id_no", idNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first because initView works on views from activity_list_new.
        setContentView(R.layout.activity_list_new);

        setNoRight();
        initView();
    }

    /**
     * Reads the filters and the title from the intent, then builds the list. loadCourses is called
     * last, so the adapter and listeners exist before any response arrives.
     */
    private void initView() {
        listCategory = getIntent().getStringExtra("list_category");
        categoryId = getIntent().getIntExtra("category_id", 0);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        idNo = getIntent().getStringExtra("id_no");

        idNo = getIntent().getStringExtra("id_no");
        // This read replaces the value above and uses a -1 default. An intent without category_id
        // leaves categoryId at -1, and loadCourses then omits the parameter, while a passed 0 is
        // sent as category_id=0.
        categoryId = getIntent().getIntExtra("category_id", -1);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is sized from two 8dp values, which dip2px converts to pixels.
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), dip2px(8), ""));

        categoryAdapter = new CourseCategoryAdapter(courses);
        // Load-more fires as the list nears its end and asks for the next page, until
        // onCoursesLoaded calls loadMoreEnd.
        categoryAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> onCourseClick(adapter, view, position));
        recyclerView.setAdapter(categoryAdapter);
        loadCourses();
    }

    /**
     * Advances page before the request. If the request fails, onLoadError undoes the step, so a
     * later scroll retries the same page.
     */
    private void loadMore() {
        page++;
        loadCourses();
    }

    /**
     * Resets to the first page. Old rows are cleared only when the page-1 response arrives, so
     * they stay visible during the reload.
     */
    private void refresh() {
        page = 1;
        loadCourses();
    }

    /**
     * Opens the detail screen for the tapped row, passing course_id as a string along with its
     * top_float value.
     */
    private void onCourseClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(com.solvovio.client.module.college_v2.CategoryDetailActivity.newIntent(mContext, courses.get(position).course_id + "", courses.get(position).top_float));
    }


    /**
     * Builds the query from the non-empty filters plus the current page. For example, listCategory
     * "hot", categoryId -1, idNo null and page 2 give {list_category=hot, page=2}.
     */
    private void loadCourses() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(listCategory)) params.put("list_category", listCategory);
        if (categoryId != -1) params.put("category_id", categoryId + "");
        if (!TextUtils.isEmpty(idNo)) params.put("id_no", idNo);
        if (!TextUtils.isEmpty(idNo)) params.put("id_no", idNo);
        // page is part of the map, so params.toString() in the cache key group differs for each
        // page and each filter set. CacheUtils.shouldEvict() decides whether that stored group is
        // evicted before the request, and results go to onCoursesLoaded while errors go to
        // onLoadError.
        params.put("page", page + "");

        // cached request keyed by page and the query parameters
        ApiClient.createCachedApi(CacheProviders.class)
                .getCourses(
                        ApiClient.createApi(CollegeAPIService.class).getCourses(params),
                        new io.rx_cache2.DynamicKeyGroup(page, params.toString()),
                        new EvictDynamicKeyGroup(CacheUtils.shouldEvict())
                )
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> onCoursesLoaded(bean), e -> onLoadError(e));
    }

    /**
     * Paging follows the response's page_info, not the local counter. For example, page_no 3 with
     * total_page 3 appends its rows and ends paging, while page_no 1 with total_page 0 clears the
     * list, appends nothing and ends paging, which leaves the empty view showing.
     */
    private void onCoursesLoaded(CourseBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (bean.getData().page_info.page_no == 1) courses.clear();
        courses.addAll(bean.getData().courses);

        // The empty layout shows only while the list has no rows. loadMoreComplete resets the
        // footer so the next page can be requested.
        categoryAdapter.setEmptyView(R.layout.empty_view_new);
        categoryAdapter.loadMoreComplete();
        categoryAdapter.notifyDataSetChanged();

        if (bean.getData().page_info.page_no >= bean.getData().page_info.total_page) {
            categoryAdapter.setEmptyView(R.layout.empty_view_new);
            categoryAdapter.loadMoreEnd();
        }
    }

    /**
     * Stops the refresh spinner and steps page back, so a failed load of page 3 returns the
     * counter to 2, while a failed page-1 load stays at 1. The footer is reset so that scrolling
     * can try again.
     */
    private void onLoadError(Throwable e) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (page > 1) page--;
        categoryAdapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    /**
     * Draws each Courses item into item_college_category. Rows are recycled, so each bind sets or
     * clears the views that vary per item.
     */
    class CourseCategoryAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

        CourseCategoryAdapter(List<Courses> data) {
            super(R.layout.item_college_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            bindCourseItem(helper, item);
        }

        protected void bindCourseItem(BaseViewHolder helper, Courses item) {
            ImageLoader.load(mContext, item.course_img)
                    .transform(new RoundedCornersTransform(dip2px(3)))
                    .into(helper.<ImageView>getView(R.id.iv_recommend_img));

            // The avatar is hidden when sponsor_avatar is empty. If loading the image fails, the
            // weidenglubeijingtu drawable is shown instead.
            if (!TextUtils.isEmpty(item.sponsor_avatar)) {
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, item.sponsor_avatar)
                        .error(R.drawable.weidenglubeijingtu).transform(new CircleTransform()).into(helper.<ImageView>getView(R.id.iv_avatar));
            } else {
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
            }

            // setGone shows a view when its flag is true. tv_type and ll_hot appear only for
            // non-empty text. A VIP item shows vip_price_text in tv_price, the VIP markers, and
            // course_price_text in tv_price2, while a non-VIP item shows course_price_text only in
            // tv_price.
            helper.setText(R.id.tv_title, item.course_title)
                    .setGone(R.id.tv_type, !TextUtils.isEmpty(item.category_name)).setText(R.id.tv_type, item.category_name)
                    .setGone(R.id.ll_hot, !TextUtils.isEmpty(item.hot_text)).setText(R.id.tv_hot, "" + item.hot_text)
                    .setText(R.id.tv_name, item.sponsor_name)
                    .setText(R.id.tv_old_price, item.original_price_text)
                    .setText(R.id.tv_recommend_price, item.recommended_price_text)
                    .setText(R.id.tv_unit, item.product_unit)
                    .setText(R.id.tv_price2, item.course_price_text)
                    .setText(R.id.tv_price, item.isVip() ? item.vip_price_text : item.course_price_text);
            helper.setGone(R.id.iv_vip_tag, item.isVip());
            helper.setGone(R.id.iv_vip_price, item.isVip());
            helper.setGone(R.id.tv_price2, item.isVip());

            LinearLayout llStar = helper.getView(R.id.ll_star);
            ViewUtils.setRatingFromString(mContext, llStar, item.course_star, false);
            // Strike-through is set on the paint at each bind, so both the original and the
            // recommended prices are drawn crossed out.
            helper.<TextView>getView(R.id.tv_old_price).getPaint().setStrikeThruText(true);
            helper.<TextView>getView(R.id.tv_recommend_price).getPaint().setStrikeThruText(true);

            LinearLayout llDesc = helper.getView(R.id.ll_desc);
            // Cleared first because a recycled row still holds the badges of the item it showed
            // before.
            llDesc.removeAllViews();

            for (int i = 0; i < item.discount_items.size(); i++) {
                Courses.DiscountItem discountItem = item.discount_items.get(i);
                TextView textView = new TextView(mContext);
                textView.setText(discountItem.text);
                // bg_color is stored without its leading #, so "FF5000" becomes "#FF5000". A value
                // that parseColor cannot read throws IllegalArgumentException and aborts the bind.
                textView.setBackgroundColor(Color.parseColor("#" + discountItem.bg_color));
                textView.setPadding(dip2px(2), 0, dip2px(2), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dip2px(3);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // A text size given without a unit is in sp.
                textView.setTextSize(10);
                textView.setLayoutParams(params);
                llDesc.addView(textView);
            }

            LinearLayout llTag = helper.getView(R.id.ll_tag);
            llTag.removeAllViews();
            // Shows at most four tags: an item with six tag_texts gets the first four, each on one
            // line and cut with an ellipsis at the end.
            for (int i = 0; i < item.tag_texts.length && i < 4; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(item.tag_texts[i]);
                textView.setTextSize(10);
                textView.setLines(1);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                textView.setPadding(dip2px(2), dip2px(2), dip2px(2), dip2px(2));
                textView.setBackgroundResource(R.drawable.shape_text_tag);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dip2px(7);
                llTag.addView(textView, params);
            }
        }

    }
}
