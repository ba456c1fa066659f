/*
 * Shows a paged list of users the current user follows, with pull-to-refresh, load-more and a
 * follow tag on each row. The inherited page counter is shared state. refresh sets it to 1 and
 * loadNextPage increments it, then both call loadCares. onCaresLoaded either replaces the users
 * list (page 1) or appends to it, and that list backs the adapter. A failed load undoes the
 * increment. Tapping a row opens that user's home page.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieCaresBean;
import com.solvovio.client.bean.CoterieUser;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子关注
 */
public class CircleAttentionActivity extends BaseActivity {

    /**
     * Both views are assigned by CircleAttentionActivity_ViewBinding before use.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    List<CoterieUser> users = new ArrayList<>();
    AttentionAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, CircleAttentionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_attention);

        setTitle("关注");

        initViews();
    }

    private void initViews() {
        adapter = new AttentionAdapter(users);
        // Load-more fires when the list reaches its end; loadNextPage increments page before
        // requesting.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemChildClickListener(this::onAttentionClick);
        adapter.setOnItemClickListener(this::openMemberHome);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // The first load uses the inherited page value as it stands; only refresh sets it to 1
        // explicitly.
        loadCares();
    }

    private void loadNextPage() {
        ++page;
        loadCares();
    }

    /**
     * The tag's selected state picks the request. If the tag is not selected, delCoterieCare is
     * sent and the tag becomes selected with "+关注". If it is selected, addCoterieCare is sent and
     * the tag is cleared to "已关注". Rows are bound unselected, so the first tap on a row removes
     * the follow.
     */
    private void onAttentionClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_attention) {
            TextView tvFollow = (TextView) view;
            if (!tvFollow.isSelected()) {
                ResponseObservable<CommentBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).delCoterieCare(users.get(position).care_user_id));
                observable.subscribe(comment -> markAttended(tvFollow, comment));
            } else {
                ResponseObservable<CommentBean> observable3 = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addCoterieCare(users.get(position).care_user_id));
                observable3.subscribe(comment -> markUnattended(tvFollow, comment));
            }
        }
    }

    /**
     * Runs after delCoterieCare succeeds; selecting the tag makes the next tap send
     * addCoterieCare. The comment argument is not read.
     */
    private void markAttended(TextView tvFollow, CommentBean comment) throws Exception {
        tvFollow.setText("+关注");
        tvFollow.setSelected(true);
        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
    }

    /**
     * Runs after addCoterieCare succeeds; clearing the selection makes the next tap send
     * delCoterieCare again.
     */
    private void markUnattended(TextView tvFollow, CommentBean comment) throws Exception {
        tvFollow.setSelected(false);
        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
        tvFollow.setText("已关注");
    }

    private void openMemberHome(BaseQuickAdapter adapter, View view, int position) {
        startActivity(MemberHomeActivity.createIntent(mContext, users.get(position).care_user_id));
    }

    private void refresh() {
        page = 1;
        loadCares();
    }

    /**
     * Errors go to onLoadError, so the refresh spinner and load-more state are reset on failure
     * too.
     */
    private void loadCares() {
        ResponseObservable<CoterieCaresBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getCoterieCares(page));
        observable.subscribe(this::onCaresLoaded, this::onLoadError);
    }

    /**
     * Once page_no reaches total_page, for example 3 of 3, the loader is ended and the empty
     * layout is set, which shows only when the list holds no users.
     */
    private void onCaresLoaded(CoterieCaresBean coterieCareUsers) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        if (page == 1) {
            users.clear();
        }
        users.addAll(coterieCareUsers.users);

        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();

        if (coterieCareUsers.page_info.page_no >= coterieCareUsers.page_info.total_page) { // 没有更多数据
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    /**
     * Undoing the increment means a failed page 4 returns page to 3, so the next load-more asks
     * for page 4 again; page 1 is never lowered.
     */
    private void onLoadError(Throwable t) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        adapter.loadMoreComplete();
        if (page > 1) {
            --page;
        }

        ResponseObservable.showError(t);
    }

    class AttentionAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {
        public AttentionAdapter(List<CoterieUser> data) {
            super(R.layout.item_circle_attention, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            bindUser(helper, item);
        }

        protected void bindUser(BaseViewHolder helper, CoterieUser user) {
            ImageLoader.loadImage(mContext, user.avatar)
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            // Each bind resets the tag to unselected grey because row views are reused, so a tag's
            // tapped state is lost when its row is bound again.
            TextView tvFollow = helper.getView(R.id.tv_attention);
            tvFollow.setSelected(false);
            tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
            // Registering the tag as a child click routes its taps to onAttentionClick instead of
            // the row click.
            helper.addOnClickListener(R.id.tv_attention)
                    .setText(R.id.tv_name, user.username);
        }
    }
}
