/*
 * Shows one category's courses as a paged, pull-to-refresh list. initView reads the category id
 * from the fragment arguments, wires the adapter, refresh and load-more callbacks, and requests
 * page 1. refresh resets page2 to 1 and loadMore advances it, and both then go through
 * loadCourses. Results reach onCoursesLoaded, which clears the shared courses list on page 1,
 * appends each page and stops load-more on the last page; onLoadError rolls the page counter back.
 * The courses list is the same instance the adapter holds, so rows update by mutating it and
 * calling notifyDataSetChanged.
 */
package com.solvovio.client.module.college_v2;

import android.graphics.Color;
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
import com.solvovio.client.base.BaseLayoutFragment;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseLayoutFragment {
    /**
     * Set by CategoryFragment_ViewBinding from R.id.recyclerView and R.id.swipeRefreshLayout.
     * initView dereferences both, so they must be bound before it runs.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Comes from the "category_id" argument. It is used as text in the cache key and through
     * Integer.parseInt in the request, so it must be a decimal integer string or loadCourses
     * throws NumberFormatException.
     */
    String categoryId;

    CourseAdapter adapter;

    /**
     * Passed to CourseAdapter by reference; onCoursesLoaded clears and appends to it in place
     * rather than replacing it.
     */
    List<Courses> courses = new ArrayList<>();

    /**
     * The page the next request asks for, starting at 1. loadMore raises it before requesting and
     * onLoadError lowers it again on failure.
     */
    int page2 = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // CollegeActivity puts this argument for every category except "0"; getArguments() is null
        // if the fragment was created without a Bundle.
        categoryId = getArguments().getString("category_id");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(),
                AppUiUtils.dpToPx(getContext(), 8.0F),
                AppUiUtils.dpToPx(getContext(), 8.0F), ""));
        adapter = new CourseAdapter(courses);
        // Passing recyclerView lets the adapter call loadMore when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onCourseClick);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        loadCourses();
    }

    private void loadMore() {
        // The counter advances first so the request asks for the next page. If that request fails,
        // onLoadError steps back: for example 3 fails and becomes 2, so the next load-more asks
        // for 3 again.
        page2++;
        loadCourses();
    }

    private void onCourseClick(BaseQuickAdapter adapter, View view, int position) {
        // course_id becomes a String by concatenation with the empty string, and top_float is
        // passed unchanged.
        startActivity(CategoryDetailActivity.newIntent(getContext(), "" + courses.get(position).course_id, courses.get(position).top_float));
    }

    private void refresh() {
        // Only the counter resets here; the old rows stay until the page-1 response arrives and
        // onCoursesLoaded clears them.
        page2 = 1;
        loadCourses();
    }

    /**
     * The request is wrapped by the cache provider under a key built from categoryId and page2,
     * in the "home-type" group. The CacheUtils.shouldEvict() flag is read again on every call. The
     * subscription joins mCompositeDisposable.
     */
    private void loadCourses() {
        ApiClient.createCachedApi(CacheProviders.class).cachedCourseByKey(
                ApiClient.createApi(CollegeAPIService.class).getCourses("home-type", Integer.parseInt(categoryId),
                        page2),
                new DynamicKeyGroup(categoryId + "_" + page2, "home-type"),
                new EvictDynamicKeyGroup(CacheUtils.shouldEvict())
        )
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onCoursesLoaded, this::onLoadError);
    }

    private void onCoursesLoaded(CourseBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // The clear is keyed on the page number the server reports, not on page2, so a page-1
        // response replaces the list and any later page appends to it.
        if(bean.getData().page_info.page_no == 1){
            courses.clear();
        }

        courses.addAll(bean.getData().courses);

        // This runs on success and on error alike, so the adapter is ready to fire the next
        // load-more.
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();

        // The last page is reached when page_no >= total_page, for example page 2 of 2 or page 1
        // of 0. loadMoreEnd then stops further loadMore calls, and the empty layout is set for
        // when the list holds no rows.
        if(bean.getData().page_info.page_no >= bean.getData().page_info.total_page){
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 is never decremented, so a failed refresh or first load asks for page 1 again.
        if (page2 > 1) {
            page2--;
        }
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * Rows use item_college_category and read from the same list the fragment fills.
     */
    class CourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {
        CourseAdapter(List<Courses> data) {
            super(R.layout.item_college_category, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Courses data) {
            convertCourse(holder, data);
        }

        protected void convertCourse(BaseViewHolder holder, Courses data) {
            ImageLoader.load(getContext(), data.course_img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(getContext(), 3.0F)))
                    .into((ImageView) holder.getView(R.id.iv_recommend_img));
            // The avatar is loaded only for a non-empty URL; the last setGone in the chain below
            // hides the view otherwise.
            if(!TextUtils.isEmpty(data.sponsor_avatar)){
                ImageLoader.load(getContext(), data.sponsor_avatar)
                        .transform(new CircleTransform())
                        .into((ImageView) holder.getView(R.id.iv_avatar));
            }
            // setGone(id, visible) shows the view when visible is true and hides it otherwise, so
            // the type label and the hot badge appear only when their text is non-empty.
            holder.setText(R.id.tv_title, data.course_title)
                    .setGone(R.id.tv_type, !TextUtils.isEmpty(data.category_name))
                    .setText(R.id.tv_type, data.category_name)
                    .setGone(R.id.ll_hot, !TextUtils.isEmpty(data.hot_text))
                    .setText(R.id.tv_hot, data.hot_text + "")
                    .setText(R.id.tv_name, data.sponsor_name)
                    .setText(R.id.tv_old_price, data.original_price_text)
                    .setText(R.id.tv_recommend_price, data.recommended_price_text)
                    .setText(R.id.tv_unit, data.product_unit)
                    .setText(R.id.tv_price, data.course_price_text)
                    .setGone(R.id.iv_avatar, !TextUtils.isEmpty(data.sponsor_avatar));

            // For a VIP course the VIP tag is shown, tv_price2 is shown holding the regular price,
            // and tv_price switches to vip_price_text. For other courses tv_price2 is hidden and
            // tv_price keeps course_price_text.
            holder.setGone(R.id.iv_vip_tag, data.isVip());
            holder.setGone(R.id.tv_price2, data.isVip());
            holder.setText(R.id.tv_price2, data.course_price_text);
            holder.setText(R.id.tv_price, data.isVip() ? data.vip_price_text : data.course_price_text);

            ViewUtils.setRatingFromString(mContext, (LinearLayout)holder.getView(R.id.ll_star), data.course_star, false);
            ((TextView)holder.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
            ((TextView)holder.getView(R.id.tv_recommend_price)).getPaint().setStrikeThruText(true);
            LinearLayout llDesc = (LinearLayout)holder.getView(R.id.ll_desc);
            // Row views are reused, so both chip containers are emptied first; otherwise each bind
            // would add chips to those left by the previous course.
            llDesc.removeAllViews();

            for(int i = 0; i < data.discount_items.size(); i++){
                Courses.DiscountItem discountItem = data.discount_items.get(i);
                TextView textView = new TextView(mContext);
                textView.setText(discountItem.text);
                // bg_color is stored without the leading "#", so "FF5500" becomes "#FF5500".
                // Color.parseColor throws IllegalArgumentException if the result is not a valid
                // color.
                textView.setBackgroundColor(Color.parseColor("#" + discountItem.bg_color));
                textView.setPadding(AppUiUtils.dpToPx(mContext, 2.0F), 0, AppUiUtils.dpToPx(mContext, 2.0F), 0);

                LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tp.leftMargin =  AppUiUtils.dpToPx(mContext, 3.0F);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setTextSize(10);
                textView.setLayoutParams(tp);
                llDesc.addView(textView);
            }

            LinearLayout llTags = (LinearLayout) holder.getView(R.id.ll_tag);
            llTags.removeAllViews();

            // tag_texts is an array; each entry becomes a single-line chip with a 7dp gap on its
            // right.
            for (int i = 0; i < data.tag_texts.length; i++){
                TextView tv = new TextView(getContext());
                tv.setText(data.tag_texts[i]);
                tv.setTextSize(10);
                tv.setLines(1);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_lighter2));
                tv.setPadding(AppUiUtils.dpToPx(getContext(), 2.0F), AppUiUtils.dpToPx(getContext(), 2.0F), AppUiUtils.dpToPx(getContext(), 2.0F), AppUiUtils.dpToPx(getContext(), 2.0F));
                tv.setBackgroundResource(R.drawable.shape_text_tag);

                LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tp.rightMargin = AppUiUtils.dpToPx(getContext(), 7.0F);
                llTags.addView(tv, tp);
            }
        }
    }
}
