/*
 * Shows a full-screen, swipeable gallery of images given as path strings, starting at a chosen
 * index, with a "current/total" counter. Every createIntent overload stores the paths as a String
 * array under "path". onCreate reads that array back into the shared paths field, and both the
 * pager adapter and the counter read from it. Tapping a photo or the close control finishes the
 * activity.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.view.ViewPagerFixed;
import com.fewa.xhea.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片预览
 */
public class PhotoViewActivity extends AppCompatActivity {
    ViewPagerFixed contentView;
    TextView tvInfo;
    String[] paths;

    public static Intent createIntent(Context context, List<String> paths, int pos) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // The list is copied into an array because onCreate reads the extra back with
        // getStringArrayExtra.
        intent.putExtra("path", paths.toArray(new String[paths.size()]));
        intent.putExtra("position", pos);
        return intent;
    }

    public static Intent createIntent(Context context, List<String> paths) {
        return createIntent(context, paths, 0);
    }

    public static Intent createIntent(Context context, String[] paths, int pos) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("path", paths);
        intent.putExtra("position", pos);
        return intent;
    }

    public static Intent createIntent(Context context, String[] paths) {
        return createIntent(context, paths, 0);
    }

    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // No position extra is stored, so onCreate's default of 0 applies.
        intent.putExtra("path", new String[]{path});
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Views must be bound here, before the counter and pager are touched below.
        ButterKnife.bind(this);
        paths = getIntent().getStringArrayExtra("path");
        // An empty array stops setup early, so no adapter is attached and the counter keeps its
        // layout text.
        if (paths.length == 0) {
            return;
        }
        // The counter is set explicitly for the starting page because the page-change listener is
        // only attached afterwards.
        showPosition(getIntent().getIntExtra("position", 0));
        contentView.setAdapter(new PhotoPagerAdapter());
        contentView.setCurrentItem(getIntent().getIntExtra("position", 0));
        contentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void showPosition(int position) {
        // Converts the zero-based pager index to a one-based label, e.g. index 2 with 5 paths
        // shows "3/5".
        position += 1;
        tvInfo.setText(Html.fromHtml("<font color=\"#02ba9e\">" + position + "</font>" + "<font color=\"#666666\">" + "/" + paths.length + "</font>"));
        tvInfo.setText(position + "" + "/" + paths.length);
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the PhotoView itself, so a view matches its key only by identity.
            return view == object;
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            // A new PhotoView is built for each page the pager requests, and Picasso loads the
            // path into it asynchronously.
            PhotoView imageView = new PhotoView(container.getContext());
            Picasso
                    .with(container.getContext())
                    .load(paths[position])
                    .into(imageView);
            imageView.setOnClickListener(v -> onPhotoClick(v));
            // The page must be added to the container here; destroyItem removes the same object
            // when the pager drops that page.
            container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        private void onPhotoClick(View v) {
            finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
