/*
 * Shows a paged vertical list of songs for the category and id passed in the fragment arguments.
 * initData sets up the list, pull-to-refresh and load-more, then loads page 1. Refresh sets the
 * inherited page counter to 1 and load-more increments it, and each then calls loadSongs.
 * onSongsLoaded replaces the rows on page 1 and appends on later pages, while onLoadError restores
 * the counter. Tapping a row passes the song's id and the host activity to PayChecker.playSong.
 */
package com.solvovio.client.module.find;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.SongAlbumBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.FindAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-更多歌曲列表
 **/
public class FindMoreSongFragment extends BaseFragment {
    /**
     * Set by FindMoreSongFragment_ViewBinding and needed as soon as initData runs.
     */
    LinearLayout ll_root;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    SongAdapter adapter;
    /**
     * Shared with the adapter as its data; rows change by clearing or appending to this list and
     * then calling notifyDataSetChanged.
     */
    List<SongAlbumBean> songList = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        ll_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), 0));
        adapter = new SongAdapter(songList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onSongClicked);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        loadSongs();
    }

    private void onSongClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes songList directly, because no header view is added to the adapter.
        PayChecker.playSong(getActivity(), songList.get(position).song_id);
    }

    private void loadNextPage() {
        // Raised before the request so that the API call and the cache key use the new page.
        page++;
        loadSongs();
    }

    private void refresh() {
        page = 1;
        loadSongs();
    }

    /**
     * Both arguments are read on every load, so refresh and paging stay on one category and id.
     * Pages are cached under the category, id and page number, and CacheUtils.shouldEvict() chooses
     * whether to refetch.
     */
    private void loadSongs() {
        String listCategory = getArguments().getString("list_category");
        String idNo = getArguments().getString("id_no");
        ApiClient.createCachedApi(CacheProviders.class).getSongs(
                ApiClient.createApi(FindAPIService.class).getSongs(page, listCategory, idNo),
                new DynamicKey(String.format("%s_%s_%s", listCategory, idNo, page)),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onSongsLoaded, this::onLoadError);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        // Undoes the failed page's increment so the next load-more asks for that page again; page
        // 1 stays at 1.
        if (page > 1) page--;
        ResponseObservable.showError(throwable);
    }

    private void onSongsLoaded(AlbumsSongsBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (page == 1) {
            songList.clear();
            // The empty view is set only when the first page comes back and checkNull is true for
            // songs.
            if (checkNull(bean.getData().songs))
                adapter.setEmptyView(
                        ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无数据"));
        }
        // A null or empty songs list on any page ends load-more, so no further requests are made.
        if (bean.getData().songs == null || bean.getData().songs.size() == 0) {
            adapter.loadMoreEnd();
        }
        if (!checkNull(bean.getData().songs)) {
            songList.addAll(bean.getData().songs);
        }
        adapter.notifyDataSetChanged();
    }


    class SongAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {
        public SongAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_song, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            bindSongItem(helper, item);
        }

        protected void bindSongItem(BaseViewHolder helper, SongAlbumBean item) {
            // Rows bind text only: name, the play_num field and artist_name; no image is loaded
            // for songs.
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_play_num, item.play_num);
            helper.setText(R.id.tv_desc, item.artist_name);
        }
    }
}
