/*
 * First step of the practice setup flow: it loads a title, subtitle and category list from the
 * practice API and shows the categories as a two-column selectable grid. On confirm it collects
 * the selected ids into a new user-info object and passes it to the birthday screen, while skip
 * just closes the screen. The adapter and the click handlers share one categories list, which is
 * changed in place and then redrawn, so it must not be reassigned.
 */
package com.solvovio.client.module.practice.init;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Category;
import com.solvovio.client.bean.PracticeCategoriesBean;
import com.solvovio.client.bean.PraticeUserInfo;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class AddCategoryActivity extends BaseActivity {
    TextView tv_title;
    TextView tv_sub_title;
    RecyclerView rv_category;
    CategoryAdapter adapter;
    List<Category> categories = new ArrayList<>();
    PraticeUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_add_category);
        initRecyclerView();
        loadCategories();
    }

    private void initRecyclerView() {
        rv_category.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CategoryAdapter(categories);
        adapter.bindToRecyclerView(rv_category);
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onItemClick(baseAdapter, v, position));
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
        // Toggles by writing the flag directly: a selected item gets 0 and an unselected one gets
        // 1. The full redraw then refreshes every marker border.
        categories.get(position).is_selected = categories.get(position).isSelected() ? 0 : 1;
        adapter.notifyDataSetChanged();
    }

    class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        CategoryAdapter(List<Category> datas) {
            super(R.layout.item_practice_category, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            convertItem(helper, item);
        }

        /**
         * Selection shows only through the border drawable behind iv_selected, accent when chosen
         * and grey otherwise.
         */
        protected void convertItem(BaseViewHolder helper, Category item) {
            helper.setText(R.id.tv_category_name, item.category_name);
            ImageLoader.load(mContext, item.category_img).into((ImageView) helper.getView(R.id.iv_category));
            ImageView iv_selected = helper.getView(R.id.iv_selected);
            iv_selected.setBackgroundResource(item.isSelected() ? R.drawable.bg_circle_accent_border_2 : R.drawable.bg_circle_grey_border_2);
        }
    }

    private void loadCategories() {
        new ResponseObservable<PracticeCategoriesBean>(ApiClient.createApi(PracticeAPIService.class).getHomeCategories())
                .subscribe3(bean -> showCategories(bean));
    }

    private void showCategories(PracticeCategoriesBean bean) throws Exception {
        tv_title.setText(bean.title);
        tv_sub_title.setText(bean.sub_title);
        // Clearing before adding makes a reload replace the grid's contents instead of appending.
        // When checkNull reports home_categories as missing, the grid ends up empty.
        categories.clear();
        if (!checkNull(bean.home_categories)) {
            categories.addAll(bean.home_categories);
        }
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_skip:
                finish();
                break;
            case R.id.btn_ok:
                // An empty id string means nothing is selected, so the user gets a toast and stays
                // on this screen.
                if (TextUtils.isEmpty(getSelectedCategoryIds())) {
                    showToast("至少选择一个");
                    break;
                }
                // A fresh info object is created each time confirm passes this check, so the
                // flow's collected data starts here.
                userInfo = new PraticeUserInfo();
                userInfo.category_ids = getSelectedCategoryIds();
                startActivity(AddBirthdayActivity.createIntent(mContext, userInfo));
                finish();
                break;
        }
    }

    /**
     * Joins the ids of selected categories in list order, using commas and no spaces. A comma goes
     * only before the second and later ids, so selected ids 3 and 7 give "3,7".
     */
    private String getSelectedCategoryIds() {
        String category_ids = "";
        for (Category category : categories) {
            if (category.isSelected()) {
                if (category_ids.length() > 0) category_ids += ",";
                category_ids += category.category_id;
            }
        }
        return category_ids;
    }
}
