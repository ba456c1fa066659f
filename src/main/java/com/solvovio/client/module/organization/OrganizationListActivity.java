/*
 * Shows a paged organization list, where each row has a cover image and a name, supports
 * pull-to-refresh, and opens an organization when a row is tapped. onCreate wires the adapter's
 * load-more callback and the swipe-to-refresh callback. Both callbacks change the shared page
 * counter and then call loadOrgs, which fetches that page through the cached API. onOrgsLoaded
 * replaces the rows on page 1 and appends them on later pages, while onLoadError rolls the counter
 * back so a failed page is requested again on the next load-more. recyclerView and
 * swipeRefreshLayout are filled in by OrganizationListActivity_ViewBinding.
 */
package com.solvovio.client.module.organization;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.OrganizationBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.NetworkRequest;
import com.solvovio.client.network.apiv3.ClassAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

public class OrganizationListActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    OrgListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so changing it and then calling
     * notifyDataSetChanged is how the screen updates; onItemClick also indexes into it by adapter
     * position.
     */
    ArrayList<OrganizationBean.OrgsBean> orgs = new ArrayList<>();
    /**
     * One-based number of the page most recently requested; refresh resets it to 1 and load-more
     * raises it by one.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);
        setTitle(getString(R.string.organization));
        setNoRight();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgListAdapter(R.layout.item_organization, orgs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // The first request uses page 1, the field's initial value.
        loadOrgs();
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // Position i indexes orgs directly, which works because the adapter was built on this same
        // list.
        AppUiUtils.openOrganization(mContext, orgs.get(i).id_no);
    }

    private void loadMore() {
        // Raised before the request is sent; if the request fails, onLoadError lowers it again, so
        // a failed page 3 leaves page at 2.
        page ++;
        loadOrgs();
    }

    private void refresh() {
        page = 1;
        loadOrgs();
    }

    private void loadOrgs() {
        // Each page is cached under its own DynamicKey, so one page's reply is never served for
        // another. CacheUtils.shouldEvict() decides whether the stored reply is dropped and
        // fetched again.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedOrganization(ApiClient.createApi(ClassAPIService.class).getOrgs(page), new DynamicKey(page),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(NetworkRequest.withDisposable(mCompositeDisposable))
                .subscribe(this::onOrgsLoaded, this::onLoadError);
    }

    private void onOrgsLoaded(Reply<OrganizationBean> bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 means a first load or a refresh, so the old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            orgs.clear();
        }
        orgs.addAll(bean.getData().orgs);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        // An empty page is treated as the end of the data: an empty view is set and the adapter's
        // load-more is switched to its ended state, so no further pages are requested.
        if (bean.getData().orgs.size() == 0) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 is never lowered, so the counter stays at 1 or more.
        if (page > 1) {
            page--;
        }
        // Clears the load-more in-progress state so that scrolling can trigger the same page
        // again.
        adapter.loadMoreComplete();
        NetworkRequest.showError(throwable);
    }

    /**
     * Binds each OrgsBean to item_organization by loading cover_url into iv_org_pic and setting
     * org_name as the text.
     */
    class OrgListAdapter extends BaseQuickAdapter<OrganizationBean.OrgsBean, BaseViewHolder> {

        public OrgListAdapter(int layoutResId, List<OrganizationBean.OrgsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrganizationBean.OrgsBean data) {
            bindOrg(holder, data);
        }

        protected void bindOrg(BaseViewHolder holder, OrganizationBean.OrgsBean data) {
            ImageView iv_org_pic = holder.getView(R.id.iv_org_pic);
            ImageLoader.load(OrganizationListActivity.this, data.cover_url).into(iv_org_pic);

            holder.setText(R.id.tv_org_name, data.org_name);
        }
    }
}
