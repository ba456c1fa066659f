/*
 * Screen that lists artists for one organisation and list category, paging through them with
 * pull-to-refresh and load-more. The organisation id, category and title come from the intent that
 * newIntent builds. Both refresh and load-more change the shared page counter and then call
 * loadArtists, which requests that page through a response cache. A response is applied only if it
 * still matches the current page, and a failed page is rolled back.
 */
package com.solvovio.client.module.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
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

public class TeacherListActivityNew extends BaseActivity {

    /**
     * These three views are assigned by TeacherListActivityNew_ViewBinding.
     */
    LinearLayout ll_root;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    String orgId, title, listCategory;
    ArtistAdapter listAdapter;
    ArrayList<ArtistBean2.Artist> artists = new ArrayList();
    /**
     * One-based page number of the most recent request; onArtistsLoaded reads it to decide whether
     * to replace or append to the list.
     */
    int page = 1;

    /**
     * The extra keys set here must match the ones read back in onCreate.
     */
    public static Intent newIntent(Context context, String orgId, String list_category, String title) {
        return new Intent(context, TeacherListActivityNew.class)
                .putExtra("org_id", orgId)
                .putExtra("list_category", list_category)
                .putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);
        setNoRight();
        ll_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        orgId = getIntent().getStringExtra("org_id");
        listCategory = getIntent().getStringExtra("list_category");
        title = getIntent().getStringExtra("title");
        setTitle(title);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13)));
        listAdapter = new ArtistAdapter(artists);
        // BaseQuickAdapter calls this when the list is scrolled near its end, which moves on to
        // the next page.
        listAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            onArtistClick(adapter, view, position);
        });

        recyclerView.setAdapter(listAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());

        loadArtists();
    }

    private void loadNextPage() {
        page++;
        loadArtists();
    }

    private void onArtistClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into artists, so the adapter must not
        // add any rows before the data rows.
        startActivity(ArtistHomeActivityNew.createIntent(mContext, artists.get(position).id_no));
    }

    private void refresh() {
        page = 1;
        loadArtists();
    }

    private void loadArtists() {
        HashMap<String, String> map = new HashMap();
        addParams(map, "id_no", orgId);
        addParams(map, "list_category", listCategory);
        addParams(map, "page", page + "");
        // Captured so that late responses can be recognised: if a refresh resets page to 1 while
        // page 3 is still loading, the page 3 reply has requestPage 3 and is dropped.
        final int requestPage = page;

        // Cached per page and per org/category pair
        ApiClient.createCachedApi(CacheProviders.class)
                .getArtists(ApiClient.createApi(CollegeAPIService.class).getArtists(map),
                        new DynamicKeyGroup(page, String.format("%s%s", orgId, listCategory)),
                        new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> {
                            if (requestPage == page) onArtistsLoaded(bean);
                        },
                        error -> {
                            if (requestPage != page) return;
                            // Rolls the counter back so the next load-more asks for the same
                            // failed page again; a failure on page 1 leaves it at 1.
                            if (page > 1) page--;
                            onLoadError(error);
                        });

    }

    private void onArtistsLoaded(ArtistBean2 bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        // Only a first-page result replaces the list; every later page is appended.
        if (page == 1) artists.clear();

        if (bean.getData().artists != null) {
            artists.addAll(bean.getData().artists);
        }

        listAdapter.notifyDataSetChanged();
        listAdapter.loadMoreComplete();

        // An empty or missing page ends load-more for good, and the empty view is shown only while
        // the adapter holds no items at all.
        if (bean.getData().artists == null || bean.getData().artists.size() == 0) {
            listAdapter.setEmptyView(R.layout.empty_view_new);
            listAdapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Resets the load-more state so scrolling to the end can trigger another attempt after an
        // error.
        listAdapter.loadMoreComplete();
        ResponseObservable.showError(error);
    }
}
