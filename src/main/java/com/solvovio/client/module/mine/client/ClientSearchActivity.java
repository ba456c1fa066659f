/*
 * Searches clients by keyword, with paging. The IME search action with non-empty trimmed text
 * stores the keyword and loads page 1. Refresh reloads page 1 of that same keyword, and load-more
 * asks for the next page. onSearchLoaded records the page and replaces or appends rows in
 * ClientAdapter. keyword stays null until the first accepted search, and refresh checks for that.
 * Unlike ClientFragment, no counts are posted.
 */
package com.solvovio.client.module.mine.client;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ClientBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

public class ClientSearchActivity extends BaseActivity {

    EditText tvSearch;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Set only by search, so refresh and load-more always reuse the last submitted text, not what
     * is currently typed.
     */
    private String keyword;

    private ClientAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_search);

        recyclerView.setLayoutManager(new LinearLayoutManager(ClientSearchActivity.this));
        recyclerView.addItemDecoration(new LinearDividerDecoration(ClientSearchActivity.this, dip2px(3), dip2px(3), false, R.color.gray));
        adapter = new ClientAdapter();
        adapter.bindToRecyclerView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // Only the editor's search action starts a query; the search field has no click binding.
        tvSearch.setOnEditorActionListener((v, i, event) -> onEditorAction(v, i, event));
    }

    private void refresh() {
        // Pulling down before any search only stops the spinner, so no request is sent with a null
        // keyword.
        if (keyword == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        loadSearchResults(keyword, page);
    }

    private void loadMore() {
        // page advances only in onSearchLoaded, so a failed load-more retries the same page.
        loadSearchResults(keyword, page + 1);
    }

    /**
     * Returns true for every action, so the editor treats all actions as handled, not just
     * IME_ACTION_SEARCH.
     */
    private boolean onEditorAction(TextView v, int i, KeyEvent event) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            AppUiUtils.hideKeyboard(this);
            String key = tvSearch.getText().toString().trim();
            // Whitespace-only input trims to empty. It shows a toast and sends no request, and the
            // previous keyword and results are kept.
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(ClientSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                search(key);
            }
        }
        return true;
    }

    private void search(String key) {
        keyword = key;
        // Writes the trimmed text back and puts the cursor at its end; for example, "  ab "
        // becomes "ab" with the cursor at 2.
        tvSearch.setText(key);
        tvSearch.setSelection(key.length());
        page = 1;
        loadSearchResults(key, page);
    }

    /**
     * Wired to left_icon and tv_cancel, and both close the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void loadSearchResults(String keyword, int page){
        ApiClient.createApi(UserAPIService.class)
                .clienSearchtUser(keyword, page)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(data -> onSearchLoaded(page, data), error -> onSearchError(error));
    }

    private void onSearchLoaded(int page, ResultData<ClientBean> data) throws Exception {
        // The page is recorded even when it comes back empty. In that case a later page only ends
        // load-more, and the rows already shown stay.
        this.page = page;
        swipeRefreshLayout.setRefreshing(false);
        // An empty later page ends load-more. An empty first page clears the list and shows the empty view.
        if (data.getData().getData().isEmpty()) {
            if (page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(null);
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无记录"));
            return;
        }
        if (page == 1) {
            adapter.setNewData(data.getData().getData());
        } else {
            adapter.addData(data.getData().getData());
        }

        // As in ClientFragment: with total_page 2, page 1 keeps load-more open and page 2 ends it.
        if (page < data.getData().getPage_info().getTotal_page()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void onSearchError(Throwable e) throws Exception {
        // Load-more is marked failed so the user can retry, and the refresh spinner is stopped in
        // case a pull started the request.
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(e);
    }

}
