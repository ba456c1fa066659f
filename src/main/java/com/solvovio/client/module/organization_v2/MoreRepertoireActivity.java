/*
 * Shows a paged, refreshable list of show videos for one theatre and list category passed in the
 * intent. A page counter drives every request: swipe-to-refresh resets it to 1, load-more advances
 * it, and a failed request steps it back. Each response either replaces or extends the shared
 * videos list that the adapter displays. Tapping a row opens the video player for that entry.
 */
package com.solvovio.client.module.organization_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ShowVideoBean;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class MoreRepertoireActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ShowRecordAdapter adapter;

    List<ShowVideoBean.VideoBean> videos = new ArrayList<>();

    String theatreId;
    String pageTitle;
    String listCategory;

    public static Intent newIntent(Activity activity, String theatreId, String listCategory, String title) {
        return new Intent(activity, MoreRepertoireActivity.class)
                .putExtra("theatre_id", theatreId)
                .putExtra("list_category", listCategory)
                .putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);

        setNoRight();
        // The title passed in the intent replaces this resource title a few lines below.
        setTitle(getString(R.string.theater_3));

        theatreId = getIntent().getStringExtra("theatre_id");
        listCategory = getIntent().getStringExtra("list_category");
        pageTitle = getIntent().getStringExtra("title");


        setTitle(pageTitle);

        requestVideos();
        setupList();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShowRecordAdapter(R.layout.item_show_record, videos);
        // Load-more is attached to recyclerView, and each trigger calls loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        adapter.setOnItemClickListener(this::onVideoClick);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
    }

    private void loadNextPage() {
        // The page counter is advanced before the request and is stepped back if the request fails.
        page++;
        requestVideos();
    }

    private void onVideoClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(PlayVideoActivityNew.newIntent(mContext
                , videos.get(position).video_id + ""
                , videos.get(position).cover_url));
    }

    private void refreshList() {
        page = 1;
        requestVideos();
    }

    /**
     * The page argument comes from the shared counter, so the same call serves the first load,
     * refresh and load-more.
     */
    private void requestVideos() {
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getShowVideos(listCategory, page, 2, theatreId))
                .subscribe2(this::onVideosLoaded, this::onLoadError);
    }

    private void onVideosLoaded(ShowVideoBean videoBean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // The server's page number decides whether to replace or append. After a refresh sets page
        // to 1, a response with page_no 1 clears the list first; page 2 and later append.
        if (videoBean.page_info.page_no == 1)
            videos.clear();
        videos.addAll(videoBean.videos);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        // When the last page is reached, for example page_no 3 of total_page 3, load-more is ended
        // and the empty-view layout is set for the case where the list has no rows.
        if (videoBean.page_info.page_no >= videoBean.page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // The counter never drops below 1. A failed load of page 3 returns it to 2, so the next
        // load-more asks for page 3 again.
        if (page > 1)
            page--;
        ResponseObservable.showError(throwable);
    }

    class ShowRecordAdapter extends BaseQuickAdapter<ShowVideoBean.VideoBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, ShowVideoBean.VideoBean item) {
            bindItem(helper, item);
        }

        public ShowRecordAdapter(int layoutResId, List<ShowVideoBean.VideoBean> data) {
            super(layoutResId, data);
        }

        /**
         * The tag is hidden when the category name is empty, and the tv_date view shows the play
         * count text.
         */
        protected void bindItem(BaseViewHolder helper, ShowVideoBean.VideoBean item) {
            ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4.0F)))
                    .into((ImageView) helper.getView(R.id.iv_img));
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag, item.category_name)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_date, item.play_num_text)
                    .setText(R.id.tv_price, item.price_text);
        }
    }
}
