/*
 * Shows a paged, pull-to-refresh list of artists from the college API, read through an RxCache
 * layer keyed by page. onCreate builds the list and asks for page 1. Reaching the end bumps the
 * inherited page counter and asks again, and a pull resets it to 1. onArtistsLoaded replaces the
 * artists list on page 1, with hot artists first, and appends to it on later pages, while
 * onLoadError rolls the counter back. The search bar opens the search screen.
 */
package com.solvovio.client.module.find;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.module.common.adapter.ArtistAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtistListActivity extends BaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ArtistAdapter adapter;
    /**
     * Handed to the adapter by reference, so each add or clear here is what the list shows once
     * notifyDataSetChanged runs.
     */
    ArrayList<ArtistBean2.Artist> artists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_list);
        // initList has to run before loadArtists, since both response callbacks use the adapter.
        initList();
        loadArtists();
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13.0f), dip2px(13.0f)));
        adapter = new ArtistAdapter(artists);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onArtistClick);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    private void loadNextPage() {
        // Incremented before the request so that loadArtists sends the new page number.
        page++;
        loadArtists();
    }

    private void onArtistClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(ArtistHomeActivityNew.createIntent(mContext, artists.get(position).id_no));
    }

    private void refresh() {
        page = 1;
        loadArtists();
    }

    public void loadArtists() {
        HashMap<String, String> params = new HashMap<>();
        addParams(params, "list_category", "find-artist");
        // The page counter is sent as a string, e.g. page 2 becomes "2".
        addParams(params, "page", page + "");
        // Cached per page; the cache is evicted when CacheUtils says so
        ApiClient.createCachedApi(CacheProviders.class)
                .getArtists(ApiClient.createApi(CollegeAPIService.class).getArtists(params),
                        new DynamicKeyGroup(page, "find-artist"), new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onArtistsLoaded, this::onLoadError);
    }

    private void onArtistsLoaded(ArtistBean2 bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 means a first load or a refresh, so old rows are dropped rather than kept.
        if (page == 1) {
            artists.clear();
            // Hot artists head the first page: flag the first for the header and the last for the divider
            if (bean.getData().hot_artists != null && !bean.getData().hot_artists.isEmpty()) {
                bean.getData().hot_artists.get(0).showHot = true;
                bean.getData().hot_artists.get(bean.getData().hot_artists.size() - 1).showLine = true;
                artists.addAll(bean.getData().hot_artists);
            }
        }


        if (bean.getData().artists != null) {
            artists.addAll(bean.getData().artists);
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // A page with no regular artists stops further load-more calls, even when page 1 carried
        // hot artists.
        if (bean.getData().artists == null || bean.getData().artists.size() == 0) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Undoes the increment from loadNextPage so the next scroll asks for the failed page
        // again, e.g. a failed page 3 leaves the counter at 2; a failed first load stays at 1.
        if (page > 1) {
            page--;
        }
        ResponseObservable.showError(throwable);
    }

    public void onClick(View v) {
        // Taps that doubleClick flags are dropped, and only the search bar id is handled.
        if (doubleClick()) {
            return;
        }
        if (v.getId() == R.id.ll_search) {
            startActivity(SearchActivityNew.newIntent(mContext, "find"));
        }
    }
}
