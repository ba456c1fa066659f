/*
 * Shows one work: a video player with its cover, the title, description, author line, view count,
 * avatar and an image list fed from the bean's music-score addresses, all filled from a WorksBean
 * fetched by product id. Opening the screen loads the detail, and the player's previous and next
 * controls fetch the neighbouring work in the same activity and rebind the same views. Each bind
 * replaces productId, so later steps move from the work now on screen. Two tabs scroll the nested
 * scroll view to the intro or the content section, the app bar's collapse offset drives toolbar
 * colour, transparency and cover visibility, playback is released on pause, and the back key
 * reaches the player first.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.WorksBean;
import com.solvovio.client.mvp.activity.view.adapter.ActivityImageAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.music.JzvdStdPL;
import com.solvovio.client.view.video.PLJZMedia;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

public class WorksDetailActivity extends BaseActivity {

    JzvdStdPL jzvdstdPl;
    ImageView ivFace;
    Button btnMake;
    TextView tvIntroduction;
    TextView tvLyrics;
    TextView tvDesc;
    TextView tvAuthor;
    TextView tvCount;
    RecyclerView rcyContent;
    View v_line;
    TextView titleText;
    TabLayout tabLayout2;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbar_layout;
    NestedScrollView nestd_scroll_view;

    /**
     * Replaced by every bindData call, so previous and next requests always start from the work
     * currently shown.
     */
    private int productId;
    private long activityId;
    private ActivityImageAdapter adapter;

    public static Intent createIntent(Context context, int productId, long activityId) {
        return new Intent(context, WorksDetailActivity.class)
                .putExtra("product_id", productId)
                .putExtra("activity_id", activityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_detail);
        productId = getIntent().getIntExtra("product_id", 0);
        // Both ids default to 0 when the extras are missing.
        activityId = getIntent().getLongExtra("activity_id", 0);
        loadDetail();

        adapter = new ActivityImageAdapter();
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        rcyContent.setAdapter(adapter);
        // The player's own back button closes the whole screen.
        jzvdstdPl.backButton.setOnClickListener(view -> onBackClicked(view));
        //简介的tab
        tabLayout2.addTab(tabLayout2.newTab().setText("简介").setTag(1));
        //内容的tab
        tabLayout2.addTab(tabLayout2.newTab().setText("内容").setTag(2));
        // Registered after both tabs exist, so the automatic selection of the first tab during
        // addTab does not trigger a scroll.
        tabLayout2.addOnTabSelectedListener(tabSelectedListener);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        // The cast fixes which listener interface the lambda implements.
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onOffsetChanged(layout, verticalOffset));
        // The player's previous and next controls both lead into loadAdjacentProduct, with false
        // for previous and true for next.
        jzvdstdPl.setOnClickListener(new JzvdStdPL.OnClickListener() {
            @Override
            public void previous() {
                loadAdjacentProduct(false);
            }

            @Override
            public void next() {
                loadAdjacentProduct(true);
            }
        });
        jzvdstdPl.setMediaInterface(PLJZMedia.class);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout1, int offset) {
        // Once the bar is fully collapsed, meaning the offset's magnitude reaches the total scroll
        // range, the cover thumbnail is hidden; at any smaller offset it shows again.
        if (Math.abs(offset) >= (appBarLayout1.getTotalScrollRange()))
            jzvdstdPl.thumbImageView.setVisibility(View.GONE);
        else
            jzvdstdPl.thumbImageView.setVisibility(View.VISIBLE);

        // Alpha is the collapsed fraction: with a scroll range of 400 and an offset of -100 it is
        // 0.25, giving a white toolbar drawn at 0.25 opacity with the b3 title colour.
        float alpha = Math.abs(offset) * 1.0f / appBarLayout1.getTotalScrollRange();
        KLog.d("alpha     " + alpha);
        // A fully expanded bar gets a transparent background and white title text.
        if (alpha == 0) {
            toolbar.setBackgroundColor(Color.parseColor("#00ffffff"));
            titleText.setTextColor(getResources().getColor(R.color.white));
        } else {
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            titleText.setTextColor(getResources().getColor(R.color.b3));
        }
        // An alpha of 0 is drawn at full opacity so the white title stays visible over the cover
        // while the background itself stays transparent.
        toolbar.setAlpha(alpha == 0 ? 1 : alpha);
    }

    /**
     * Only the left icon is handled here; it closes the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }

    //选中tab时滚动到对应位置
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Heights are read at selection time, so they reflect the current layout and are 0
            // before the views are laid out.
            int introH = tvIntroduction.getHeight();
            int lyricTitleH = tvLyrics.getHeight();
            int lyricH = v_line.getHeight();
            // The tag is an Object holding the Integer 1 or 2 set in onCreate, and unboxing picks
            // the case.
            switch (((int) tab.getTag())) {
                case 1:
                    nestd_scroll_view.scrollTo(0, 0);
                    break;
                case 2:
                    // The content section begins below the intro, lyrics and line views; with
                    // heights of 120, 48 and 1 the view scrolls to 169.
                    nestd_scroll_view.scrollTo(0, introH + lyricTitleH + lyricH);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 获取作品详情
     */
    private void loadDetail() {
        // Both the success and the error handlers hide this dialog.
        showLoadingDialog();
        ApiClient.createApi(ActivityAPIService.class).productlist(productId)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(
                        data -> this.onDetailLoaded(data),
                        e -> this.onDetailError(e));
    }

    private void onDetailLoaded(ResultData data) throws Exception {
        hideLoadingDialog();
        WorksBean bean = (WorksBean) data.getData();
        // The payload is taken as a WorksBean and pushed into every view through bindData.
        bindData(bean);
    }

    private void onDetailError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    /**
     * 查看上一首/下一首
     */
    private void loadAdjacentProduct(boolean next) {
        // Each direction sends the current productId, the activityId and the "view_counts" key,
        // the same key WorksAllActivity passes to loadWorks.
        if (next) {//下一首
            showLoadingDialog();
            ApiClient.createApi(ActivityAPIService.class).nextProduct(productId, activityId, "view_counts")
                    .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                    .subscribe(
                            data -> this.onNextLoaded(data),
                            e -> this.onNextError(e));
        } else {//上一首
            showLoadingDialog();
            ApiClient.createApi(ActivityAPIService.class).previousProduct(productId, activityId, "view_counts")
                    .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                    .subscribe(
                            data -> this.onPreviousLoaded(data),
                            e -> this.onPreviousError(e));
        }
    }

    private void onNextLoaded(ResultData data) throws Exception {
        hideLoadingDialog();
        // Only status 1 replaces the shown work; any other status keeps the current one and shows
        // a toast.
        if (((WorksBean) data.getData()).getStatus() == 1) {
            WorksBean bean = (WorksBean) data.getData();
            bindData(bean);
        } else showToast("没有下一首");
    }

    private void onNextError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    private void onPreviousLoaded(ResultData data) throws Exception {
        hideLoadingDialog();
        // Same rule as onNextLoaded: status 1 binds the returned work, and anything else keeps the
        // current one and shows a toast.
        if (((WorksBean) data.getData()).getStatus() == 1) {
            WorksBean bean = (WorksBean) data.getData();
            bindData(bean);
        } else showToast("没有上一首");
    }

    private void onPreviousError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    /**
     * 刷新当前页面作品信息
     */
    private void bindData(WorksBean worksBean) {
        // Set first, so the next previous or next request is relative to this work.
        productId = worksBean.getId();
        Picasso.with(this)
                .load(worksBean.getPicture_address())
                .fit()
                .centerCrop()
                .into(jzvdstdPl.thumbImageView);
        titleText.setText(worksBean.getProduct_name());
        // The player is re-initialised with the work's galley address and the PLJZMedia engine
        // each time a work is bound.
        jzvdstdPl.setUp(
                worksBean.getGalley_address(), "作品详情", 0, PLJZMedia.class);
        tvDesc.setText(worksBean.getProduct_detail());
        // Joins the user name and the work name in book-title marks, e.g. user《Title》.
        tvAuthor.setText(worksBean.getUsername() + "《" + worksBean.getProduct_name() + "》");
        tvCount.setText(worksBean.getView_counts());
        Picasso.with(this)
                .load(worksBean.getAvatar())
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into(ivFace);
        // Replaces the image list's contents with the new work's music-score addresses.
        adapter.setNewData(worksBean.getMusicscore_address());
    }


    @Override
    public void onBackPressed() {
        // If the player consumes the back key, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        Jzvd.releaseAllVideos();
    }
}
