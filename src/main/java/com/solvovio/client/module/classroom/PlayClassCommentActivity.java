/*
 * Shows a paged, pull-to-refresh list of comments for one class, taking the class id from the
 * class_id extra that newIntent sets. onCreate sets the layout and calls setupViews, which builds
 * the adapter over commentList and starts the first load. Load-more increments page and refresh
 * resets it to 1, and both lead to loadComments. loadComments drops stale successes and rolls page
 * back on failure. On success onCommentsLoaded replaces the list for page 1 and appends for any
 * later page.
 */
package com.solvovio.client.module.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.common.adapter.CommentAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ClassAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class PlayClassCommentActivity extends BaseActivity {

    CommentAdapter adapter;

    /**
     * recyclerView and swipeRefreshLayout are assigned by PlayClassCommentActivity_ViewBinding.
     * setupViews dereferences both, so the binding must have run before it.
     */
    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Never reassigned; each update mutates it in place and then calls notifyDataSetChanged.
     */
    List<CommentEntity> commentList = new ArrayList<>();

    /**
     * A null classId is stored as-is and passed along with every request in loadComments.
     */
    public static Intent newIntent(Context context, String classId) {
        return new Intent(context, PlayClassCommentActivity.class)
                .putExtra("class_id", classId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);

        setTitle("更多评论");

        hideRight();

        setupViews();
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(
                new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_margin_top),
                        getResources().getDimensionPixelSize(R.dimen.content_margin_top), null));
        adapter = new CommentAdapter(commentList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
        // The adapter calls loadNextPage when load-more triggers, and pull-to-refresh calls
        // refreshComments.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refreshComments);

        loadComments();
    }

    private void loadNextPage() {
        page++;
        loadComments();
    }

    private void refreshComments() {
        page = 1;
        loadComments();
    }

    private void loadComments() {
        // Records the page this request is for. If page changes before the reply arrives, for
        // example a refresh resetting it to 1 while page 3 loads, the stale success is ignored. On
        // error the increment is undone when page still matches: a failed page 3 leaves page at 2,
        // so the next load-more asks for 3 again. Page 1 is never decremented.
        final int requestPage = page;
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getCommentsByClass(page, getIntent().getStringExtra("class_id"))).subscribe(data -> {
            if (requestPage == page) onCommentsLoaded(data);
        }, throwable -> {
            if (requestPage == page && page > 1) page--;
            onLoadError(throwable);
        });
    }

    private void onCommentsLoaded(CommentList data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // An empty page ends load-more, but the page-1 clear below still runs, so a refresh that
        // returns nothing leaves the list empty.
        if (data.comments.size() == 0) {
            adapter.loadMoreEnd();
        }
        if (page == 1)
            commentList.clear();
        commentList.addAll(data.comments);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }
}
