/*
 * Feeds a looping banner of shows to a ViewPager. getCount multiplies the real list size so the
 * pager has many positions, and instantiateItem maps each position back onto the list with a
 * modulo. Each card gets a rounded image, an optional tag, an optional hot text and a title, and a
 * tap opens that show's detail screen.
 */
package com.solvovio.client.module.organization_v2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.List;

public class ShowBannerAdapter extends PagerAdapter {

    Activity activity;
    List<ShowsBean.Shows> shows;

    public ShowBannerAdapter(Activity activity, List<ShowsBean.Shows> shows) {
        this.activity = activity;
        this.shows = shows;
    }

    // Inflated count so the banner can be paged through in a loop
    @Override
    public int getCount() {
        // With 3 shows the pager has 1200 positions; an empty list gives 0, so no page is
        // requested and the modulo below never divides by zero.
        return shows.size() * 400;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_show_banner, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvHot = (TextView) view.findViewById(R.id.tv_hot);
        LinearLayout llHot = (LinearLayout) view.findViewById(R.id.ll_hot);

        // Position 7 with 3 shows gives 7 % 3 = 1, the second show, so each show comes back every
        // three pages.
        ShowsBean.Shows show = shows.get(position % shows.size());

        // Corners are rounded by 4 dp, converted to pixels for the device's density.
        ImageLoader.load(activity, show.banner_url)
                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(activity, 4.0F)))
                .into(ivImg);

        // A null or empty category name hides the tag instead of showing a blank label.
        if (!TextUtils.isEmpty(show.category_name)) {
            tvTag.setText(show.category_name);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // A null or empty hot text hides the whole hot layout, not just its text view.
        if (!TextUtils.isEmpty(show.hot_text)) {
            tvHot.setText(show.hot_text);
        } else {
            llHot.setVisibility(View.GONE);
        }

        tvTitle.setText(show.title);

        // The lambda captures the show resolved for this position, so a tap opens the detail for
        // its show_id.
        view.setOnClickListener(v -> {
            openShowDetail(show, v);
        });

        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    private void openShowDetail(ShowsBean.Shows show, View v) {
        activity.startActivity(ShowDetailActivityNew.newIntent(activity, show.show_id));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
