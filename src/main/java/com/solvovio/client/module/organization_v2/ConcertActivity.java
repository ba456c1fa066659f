/*
 * Shows the videos of one category in a vertical list with pull-to-refresh and load-more, and
 * opens the player for a tapped item. The title and category id come from the intent built by
 * newIntent. Each load calls getShowVideos with the current pageNumber and a sort value of 2. The
 * response's own page_info, not the local counter, decides whether the list is replaced and
 * whether the end has been reached. pageNumber is shared by loadMore, refresh and onLoadError,
 * which undoes the increment after a failed request.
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
import com.solvovio.client.network.NetworkRequest;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class ConcertActivity extends BaseActivity {
    public static Intent newIntent(Activity activity, String title, String category_id) {
        return new Intent(activity, ConcertActivity.class)
                .putExtra("title", title)
                .putExtra("category_id", category_id);
    }
    String categoryId;
    RecyclerView rv_show;
    SwipeRefreshLayout srl_refresh;

    List<ShowVideoBean.VideoBean> videos = new ArrayList<>();
    ShowListAdapter adapter;
    /**
     * The first page number; refresh resets pageNumber to this value, and onLoadError never lowers
     * pageNumber below it.
     */
    int startPage = 1;
    int pageNumber = startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert);
        setNoRight();
        String title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("category_id");
        setTitle(title);
        loadShows(2);
        setupList();
    }

    private void loadShows(int sort) {
        // "category" and "0" are fixed for every request; only pageNumber, sort and categoryId
        // vary.
        new NetworkRequest<>(ApiClient.createApi(TheatreAPIService.class)
                .getShowVideos("category", pageNumber, sort, "0", categoryId))
                .subscribe(this::onShowsLoaded, this::onLoadError);
    }

    private void onShowsLoaded(ShowVideoBean showVideoBean) throws Exception {

        srl_refresh.setRefreshing(false);

        // Uses the page number returned by the server: a response for page 1 replaces the list,
        // and any later page appends to it.
        if (showVideoBean.page_info.page_no == startPage) {
            videos.clear();
        }
        videos.addAll(showVideoBean.videos);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();

        // For example, page_no 3 with total_page 3 is the last page, so load-more is switched to
        // its ended state; a result with a single page reaches this on its first response.
        if (showVideoBean.page_info.page_no >= showVideoBean.page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        srl_refresh.setRefreshing(false);
        // Undoes only a load-more increment; a failed first-page load leaves pageNumber at
        // startPage.
        if (pageNumber > startPage) {
            pageNumber --;
        }
        adapter.loadMoreComplete();
        NetworkRequest.showError(throwable);
    }

    private void setupList() {
        rv_show.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShowListAdapter(R.layout.item_show_record, videos);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadMore, rv_show);
        rv_show.setAdapter(adapter);
        srl_refresh.setOnRefreshListener(this::refresh);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // video_id is turned into a String by concatenating it with "" for the player intent.
        startActivity(PlayVideoActivityNew.newIntent(mContext, "" + videos.get(i).video_id, videos.get(i).cover_url));
    }

    private void loadMore() {
        pageNumber ++;
        loadShows(2);
    }

    private void refresh() {
        pageNumber = startPage;
        loadShows(2);
    }

    /**
     * Binds each video into item_show_record: a rounded cover image, a category tag that is hidden
     * when category_name is null or empty, the title, the play-count text and the price text.
     */
    class ShowListAdapter extends BaseQuickAdapter<ShowVideoBean.VideoBean, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder holder, ShowVideoBean.VideoBean data) {
            bindShow(holder, data);
        }

        public ShowListAdapter(int layoutResId, List<ShowVideoBean.VideoBean> data) {
            super(layoutResId, data);
        }

        protected void bindShow(BaseViewHolder holder, ShowVideoBean.VideoBean data) {
            ImageLoader.load(mContext, data.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dip2px(mContext, 4)))
                    .into((ImageView) holder.getView(R.id.iv_img));
            holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(data.category_name)).setText(R.id.tv_tag, data.category_name)
                    .setText(R.id.tv_title, data.title)
                    .setText(R.id.tv_date, data.play_num_text)
                    .setText(R.id.tv_price, data.price_text);
        }
    }
}
