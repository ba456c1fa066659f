/*
 * Shows a paged two-column grid of MVs for the category and id passed in the fragment arguments.
 * initData sets up the adapter, pull-to-refresh and load-more, then loads page 1. Refresh sets the
 * inherited page counter to 1 and load-more increments it, and both then call loadMvs. Results go
 * to onMvsLoaded, which replaces the list on page 1 and appends on later pages, or to onLoadError,
 * which restores the counter. A tap opens the MV detail screen with the item's id and cover
 * picture.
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
 * 发现-更多MV列表
 **/
public class FindMoreMVFragment extends BaseFragment {
    /**
     * Filled by FindMoreMVFragment_ViewBinding; initData uses these fields directly, so binding
     * has to happen first.
     */
    LinearLayout ll_root;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    MvAdapter adapter;
    /**
     * This list object is the adapter's data; onMvsLoaded clears it or appends to it and then
     * calls notifyDataSetChanged.
     */
    List<SongAlbumBean> mvList = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        ll_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(9), dip2px(0), true, R.color.white));
        adapter = new MvAdapter(mvList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onMvClicked);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // The cast requires the refresh layout to sit inside a LinearLayout in the inflated
        // layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        params.setMargins(dip2px(13), 0, dip2px(4), 0);
        swipeRefreshLayout.setLayoutParams(params);
        loadMvs();
    }

    private void onMvClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        // Passes the clicked item's mv_id and mv_picture to MVDetailActivity.newIntentWithCover;
        // position maps straight onto mvList because no header view is added to the adapter here.
        startActivity(MVDetailActivity.newIntentWithCover(mContext, mvList.get(position).mv_id, mvList.get(position).mv_picture));
    }

    private void loadNextPage() {
        // Moves to the next page before loading, so the request and the cache key both use it.
        page++;
        loadMvs();
    }

    private void refresh() {
        page = 1;
        loadMvs();
    }

    /**
     * Arguments are read on every call, so refresh and paging keep the same category and id.
     * Each result is cached under the category, the id and the page number. CacheUtils.shouldEvict()
     * decides whether that entry is refetched.
     */
    private void loadMvs() {
        String listCategory = getArguments().getString("list_category");
        String idNo = getArguments().getString("id_no");
        ApiClient.createCachedApi(CacheProviders.class).getMvs(
                ApiClient.createApi(FindAPIService.class).getMvs(page, listCategory, idNo),
                new DynamicKey(String.format("%s_%s_%s", listCategory, idNo, page)),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onMvsLoaded, this::onLoadError);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        // Reverts a failed load-more, e.g. page 4 failing resets page to 3 so the next scroll
        // retries page 4; a failed first page stays at 1.
        if (page > 1) page--;
        ResponseObservable.showError(throwable);
    }

    private void onMvsLoaded(AlbumsSongsBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (page == 1) {
            mvList.clear();
            // Only a first-page response for which checkNull is true for mvs installs the empty
            // view.
            if (checkNull(bean.getData().mvs))
                adapter.setEmptyView(
                        ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无数据"));
        }
        // A null or empty mvs list on any page ends load-more, so no further pages are requested.
        if (bean.getData().mvs == null || bean.getData().mvs.size() == 0) {
            adapter.loadMoreEnd();
        }
        if (!checkNull(bean.getData().mvs)) {
            mvList.addAll(bean.getData().mvs);
        }
        adapter.notifyDataSetChanged();
    }


    class MvAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {
        public MvAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_music_mv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            bindMvItem(helper, item);
        }

        protected void bindMvItem(BaseViewHolder helper, SongAlbumBean item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_play_num, item.play_num_text);
            helper.setText(R.id.tv_artist_name, item.owner_desc);
            // Screen width minus 35 dp, split into two columns; e.g. 1080 px at density 3 gives
            // (1080 - 105) / 2 = 487 px, which ViewUtils.to16By9Height turns into the image
            // height.
            int with = (AppUiUtils.getScreenWidth(mActivity) - dip2px(35)) / 2;
            int height = ViewUtils.to16By9Height(with);
            helper.getView(R.id.iv_img).getLayoutParams().height = height;
            ImageLoader.load(getContext(), item.mv_picture)
                    .transform(new RoundedCornersTransform(FindMoreMVFragment.this.dip2px(6)))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
