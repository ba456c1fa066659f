/*
 * Shows videos in a two-column grid that is fetched page by page, supports pull-to-refresh and
 * load-more, and starts the player for a tapped video. newIntent packs an id, a title, a module
 * serial and a type flag into the intent. loadVideos reads these values back on every request to
 * decide which query parameter carries the id. Refresh and load-more both change the shared page
 * counter before calling loadVideos. Its success handler replaces the rows on page 1 and appends
 * them otherwise, while the error handler undoes the increment. The views are assigned by
 * VideoListActivity_ViewBinding.
 */
package com.solvovio.client.module.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.bean.VideosNewBean;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.NetworkRequest;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    /**
     * type is compared with TYPE_ID_ONLY and TYPE_MODULE in loadVideos; any other value leaves
     * both category and cid at 0. For either of those two types, idNo must hold a decimal integer,
     * because it is parsed with Integer.parseInt.
     */
    public static Intent newIntent(Context context, String idNo, String title, String moduleSerial, int type) {
        return new Intent(context, VideoListActivity.class)
                .putExtra("id_no", idNo)
                .putExtra("title", title)
                .putExtra("module_serial", moduleSerial)
                .putExtra("type", type);
    }

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    VideoListAdapter adapter;

    /**
     * Shared by reference with the adapter; rows are added here and the adapter is then told to
     * redraw.
     */
    List<VideoBean> videos = new ArrayList<>();

    /**
     * Compared with the intent's "type" extra in loadVideos to choose how "id_no" is sent.
     */
    public static int TYPE_ID_ONLY = 1;
    public static int TYPE_MODULE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);
        setupViews();
    }

    private void setupViews() {
        setTitle(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Applies 6dp of padding on every side, converted to pixels for the screen's density.
        recyclerView.setPadding(AppUiUtils.dip2px(mContext, 6), AppUiUtils.dip2px(mContext, 6), AppUiUtils.dip2px(mContext, 6), AppUiUtils.dip2px(mContext, 6));
        adapter = new VideoListAdapter(videos);
        // Binding the adapter to the list before calling setEmptyView with a layout id gives the
        // adapter a parent to inflate the empty layout into.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_new);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        loadVideos();
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        VideoBean video = videos.get(i);
        // The position indexes videos directly because the adapter was built on that same list.
        startActivity(PlayVideoActivityNew.newIntent(mContext, video.video_id, video.img));
    }

    private void loadMore() {
        // Raised before the request is sent; onLoadError lowers it again if the request fails.
        page ++;
        loadVideos();
    }

    private void refresh() {
        page = 1;
        loadVideos();
    }

    private void loadVideos() {
        // A missing "type" extra reads as 0, which matches neither branch, so the request goes out
        // with category 0, cid 0 and an empty order.
        int type = getIntent().getIntExtra("type", 0);
        int category = 0;
        int cid = 0;
        String order = "";
        // "id_no" is read as the module id or as the category id depending on the type
        if (type == TYPE_MODULE) {
            // For example, type 2 with id_no "15" and module_serial "a" sends cid 15 and order
            // "a", while type 1 with id_no "15" sends category 15. A non-numeric id_no throws
            // NumberFormatException here.
            cid = Integer.parseInt(getIntent().getStringExtra("id_no"));
            order = getIntent().getStringExtra("module_serial");
        } else if (type == TYPE_ID_ONLY) {
            category = Integer.parseInt(getIntent().getStringExtra("id_no"));
        }

        new NetworkRequest<>(ApiClient.createApi(CommonApi.class)
                .getVideo(page, category, cid, order, "", 0))
                .subscribe(this::onVideosLoaded, this::onLoadError);
    }

    private void onVideosLoaded(VideosNewBean videos) throws Exception {

        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        // An empty page ends load-more; if it was page 1, the list is still cleared below, so no
        // rows remain.
        if (videos.videos.size() == 0) {
            adapter.loadMoreEnd();
        }

        if (page == 1) {
            this.videos.clear();
        }

        this.videos.addAll(videos.videos);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable throwable) throws Exception {

        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Page 1 is never lowered, so the counter stays at 1 or more.
        if (page > 1) {
            page --;
        }
        NetworkRequest.showError(throwable);
    }

    /**
     * Binds each VideoBean into item_video_list: the title, the category name, the play-count
     * text, and a cover image with 4dp rounded corners.
     */
    class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder holder, VideoBean data) {
            bindVideo(holder, data);
        }

        VideoListAdapter(List<VideoBean> list) {
            super(R.layout.item_video_list, list);
        }

        protected void bindVideo(BaseViewHolder holder, VideoBean data) {
            holder.setText(R.id.tv_title, data.title)
                    .setText(R.id.tv_type, data.category_name)
                    .setText(R.id.tv_play_num, data.play_num_desc);
            ImageLoader.load(mContext, data.img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dip2px(mContext, 4)))
                    .into((ImageView) holder.getView(R.id.image));
            ImageView image = holder.getView(R.id.image);
            System.out.println("image.getLayoutParams().width " + image.getLayoutParams().width);
            System.out.println("image.getLayoutParams().height " + image.getLayoutParams().height);

        }
    }
}
