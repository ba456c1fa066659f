/*
 * Fragment form of the artist list, with the same paging, refresh and hot-artist logic as
 * ArtistListActivity. It uses the apiv2 service with no response cache and reads hot_artists and
 * artists straight off the bean. initView supplies the layout, then initData sets up the list and
 * fires the first request, and the page counter comes from BaseFragment.
 */
package com.solvovio.client.module.find;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.common.adapter.ArtistAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FindArtistFragment extends BaseFragment {

    LinearLayout ll_root;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ArtistAdapter adapter;

    ArrayList<ArtistBean2.Artist> artists = new ArrayList<>();

    @Override
    public View initView() {
        // Inflated with no parent; initData relies on ll_root and the list fields being bound from
        // this view first.
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        ll_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13)));
        adapter = new ArtistAdapter(artists);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onArtistClick);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // The first request goes out only after the adapter exists, since both callbacks touch it.
        loadArtists();
    }

    private void loadNextPage() {
        // Moves to the next page before requesting, and onLoadError steps back if that request
        // fails.
        page++;
        loadArtists();
    }

    private void onArtistClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter was built on the same artists list, so the clicked position indexes it
        // directly, hot artists included.
        startActivity(ArtistHomeActivityNew.createIntent(mContext, artists.get(position).id_no));
    }

    private void refresh() {
        // Resetting to 1 makes onArtistsLoaded clear the list, so a pull refresh replaces rows
        // instead of appending.
        page = 1;
        loadArtists();
    }

    private void loadArtists() {
        HashMap<String, String> params = new HashMap<>();
        addParams(params, "list_category", "find-artist");
        addParams(params, "page", page + "");
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getArtists(params))
                .subscribe2(this::onArtistsLoaded, this::onLoadError);
    }

    private void onArtistsLoaded(ArtistBean2 bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            artists.clear();
            // Hot artists head the first page: flag the first for the header and the last for the divider
            if (bean.hot_artists != null && !bean.hot_artists.isEmpty()) {
                bean.hot_artists.get(0).showHot = true;
                bean.hot_artists.get(bean.hot_artists.size() - 1).showLine = true;
                artists.addAll(bean.hot_artists);
            }
        }


        if (bean.artists != null) {
            artists.addAll(bean.artists);
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // A page without regular artists ends load-more for good and sets the empty layout.
        if (bean.artists == null || bean.artists.size() == 0) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // e.g. a failed page 4 drops the counter to 3, so the next scroll retries page 4; a failed
        // first load stays at 1.
        if (page > 1) {
            page--;
        }
        ResponseObservable.showError(throwable);
    }
}
