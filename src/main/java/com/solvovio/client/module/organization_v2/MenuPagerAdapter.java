/*
 * Lays out a flat list of categories as swipeable pages of up to ten icons each. The constructor
 * splits the list once into pages, and getCount and instantiateItem both read that split, so items
 * added to the source list after construction do not appear. Each page is built as two table rows
 * of up to five entries. Entries whose isShow() is true open the concert screen and record an
 * event when tapped.
 */
package com.solvovio.client.module.organization_v2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends PagerAdapter {

    Activity activity;
    List<CategoriesBean.Categories> categories;
    List<List<CategoriesBean.Categories>> pages = new ArrayList<>();
    int padding;
    int pageCount;

    public MenuPagerAdapter(Activity activity, List<CategoriesBean.Categories> categories) {
        this.activity = activity;
        this.categories = categories;

        // Counts the empty slots left on the last page: 23 categories gives 23 % 10 = 3, so 7, and
        // an exact multiple of ten gives 0.
        padding = categories.size() % 10 == 0 ? 0 : 10 - categories.size() % 10;
        // Rounds size / 10 up: 23 gives 3 pages, 20 gives 2, and an empty list gives 0, so the
        // pager shows nothing.
        pageCount = categories.size() % 10 == 0 ? categories.size() / 10 : (categories.size() / 10 + 1);

        // Split the categories into pages of ten
        for (int i = 0; i < pageCount; i++) {
            List<CategoriesBean.Categories> list = new ArrayList<>();
            // Scans from this page's first index to the end of the list but keeps only indices
            // below the next page's start, so page 1 of 23 items gets indices 10 to 19 and the
            // last page gets the remaining 3.
            for (int j = i * 10; j < categories.size(); j++) {
                if (j < (i + 1) * 10)
                    list.add(categories.get(j));
            }
            pages.add(list);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; the page only joins the pager at container.addView below.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_show_menu, null);
        TableRow tr1 = (TableRow) view.findViewById(R.id.tr_line1);
        TableRow tr2 = (TableRow) view.findViewById(R.id.tr_line2);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tr1.setLayoutParams(layoutParams);
        tr2.setLayoutParams(layoutParams);

        // This local list shadows the field and holds only the current page's entries, at most
        // ten.
        List<CategoriesBean.Categories> categories = pages.get(position);
        for (int i = 0; i < categories.size(); i++) {
            View menuView = LayoutInflater.from(activity).inflate(R.layout.item_menu, null);
            menuView.setLayoutParams(layoutParams);
            ImageView ivImg = (ImageView) menuView.findViewById(R.id.iv_img);
            TextView tvTitle = (TextView) menuView.findViewById(R.id.tv_title);

            // Copied into locals so the click lambda captures this entry's own name and id.
            String categoryName = categories.get(i).category_name;
            String categoryId = categories.get(i).category_id;

            tvTitle.setText(categoryName);
            ImageLoader.load(activity, categories.get(i).category_img)
                    .into(ivImg);

            // Entries with isShow() false are still drawn but get no click listener.
            if (categories.get(i).isShow()) {
                menuView.setOnClickListener(v -> {
                    openConcert(categoryName, categoryId, v);
                });
            }


            tr1.setLayoutParams(layoutParams);
            // First five items go in the top row, the rest in the bottom row
            if (i < 5) {
                tr1.addView(menuView);
            } else {
                tr2.addView(menuView);
            }
        }

        container.addView(view);
        return view;
    }

    private void openConcert(String categoryName, String categoryId, View v) {
        // The activity is started before the id is parsed, so Integer.parseInt throws
        // NumberFormatException only after navigation if the category id is not a plain integer.
        activity.startActivity(ConcertActivity.newIntent(activity, categoryName, categoryId));
        AppUiUtils.addDataEvent2(Integer.parseInt(categoryId), 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

}
