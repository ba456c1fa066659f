/*
 * Shows a paged grid of albums, three per row, for the category and id passed in the fragment
 * arguments. initData wires the adapter, pull-to-refresh and load-more, then fetches page 1.
 * Refresh resets the inherited page counter to 1 and load-more increments it, and both then call
 * loadAlbums. Each response reaches onAlbumsLoaded, which replaces the list on page 1 and appends
 * on later pages, or onLoadError, which rolls the counter back. Tapping a cell opens the album
 * detail screen for that album's id.
 */
package com.solvovio.client.module.find;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.SongAlbumBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.FindAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-更多专辑列表
 **/
public class FindMoreAlbumFragment extends BaseFragment {
    /**
     * These three view fields are filled by FindMoreAlbumFragment_ViewBinding and must be bound
     * before initData runs, because initData uses them at once.
     */
    LinearLayout ll_root;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    AlbumAdapter adapter;
    /**
     * The same list object that initData hands to the adapter; rows change only by clearing or
     * appending to it and then calling notifyDataSetChanged.
     */
    List<SongAlbumBean> albumList = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        ll_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), dip2px(0), true, R.color.white));
        adapter = new AlbumAdapter(albumList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onAlbumClicked);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // The cast needs the refresh layout's parent in the inflated layout to be a LinearLayout,
        // or it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        params.setMargins(dip2px(13), 0, dip2px(4), 0);
        swipeRefreshLayout.setLayoutParams(params);
        loadAlbums();
    }

    private void onAlbumClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes albumList directly, which holds because no header view is added to the
        // adapter in this class.
        startActivity(AlbumDetailActivityNew.createIntent(mContext, albumList.get(position).album_id));
    }

    private void loadNextPage() {
        // Incremented before the request so that the API call and the cache key both use the next
        // page; onLoadError undoes this if the request fails.
        page++;
        loadAlbums();
    }

    private void refresh() {
        page = 1;
        loadAlbums();
    }

    private void loadAlbums() {
        // getArguments() must not be null, so the fragment has to be created with arguments; a
        // missing key gives a null string, which String.format writes as "null" in the cache key.
        String listCategory = getArguments().getString("list_category");
        String idNo = getArguments().getString("id_no");
        // Each response is cached under the category, the id and the page number, e.g. category
        // "x" id "7" page 2 gives key "x_7_2". CacheUtils.shouldEvict() decides whether that cached
        // page is dropped and fetched again.
        ApiClient.createCachedApi(CacheProviders.class).getAlbums(
                ApiClient.createApi(FindAPIService.class).getAlbums(page, listCategory, idNo),
                new DynamicKey(String.format("%s_%s_%s", listCategory, idNo, page)),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onAlbumsLoaded, this::onLoadError);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        // Undoes the increment from loadNextPage so the next load-more asks for the same page
        // again, e.g. a failed page 3 leaves page at 2 and the retry requests 3; page 1 is never
        // lowered.
        if (page > 1) page--;
        ResponseObservable.showError(throwable);
    }

    private void onAlbumsLoaded(AlbumsSongsBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (page == 1) {
            albumList.clear();
            // The empty view is installed only for a first-page response where checkNull is true
            // for the albums.
            if (checkNull(bean.getData().albums))
                adapter.setEmptyView(
                        ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无数据"));
        }
        // On any page, a result for which checkNull is true or which has no albums switches
        // load-more off, so scrolling to the end stops sending requests.
        if (checkNull(bean.getData().albums) || bean.getData().albums.size() == 0) {
            adapter.loadMoreEnd();
        }
        if (!checkNull(bean.getData().albums)) {
            albumList.addAll(bean.getData().albums);
        }
        adapter.notifyDataSetChanged();
    }

    class AlbumAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {
        public AlbumAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_home_worth, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            bindAlbumItem(helper, item);
        }

        protected void bindAlbumItem(BaseViewHolder helper, SongAlbumBean item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_artist_name, item.artist_name);
            // 三列等宽，图片高度与宽度相同
            int side = (AppUiUtils.getScreenWidth(mActivity) - dip2px(42)) / 3;
            helper.getView(R.id.iv_img).getLayoutParams().height = side;
            ImageLoader.load(getContext(), item.img)
                    .transform(new RoundedCornersTransform(FindMoreAlbumFragment.this.dip2px(6)))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
