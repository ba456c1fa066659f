/*
 * Shows the sign-ups for one course as a paged list, along with the total count and amount. page
 * selects the page to load: a refresh resets it to 1, and load more increments it before calling
 * loadSignUpList, which requests that page for the "class_id" extra. On success, page 1 replaces
 * the list and later pages are appended; an empty page ends load-more. On failure, page is rolled
 * back. SignUpAdapter draws each row with a bordered avatar and a status text colored by the item.
 */
package com.solvovio.client.module.teacher.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SignUpListBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.TeacherAPIService;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 报名记录
 */
public class SignUpListActivity extends BaseActivity {


    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tv_quantity;
    TextView tv_money;

    /**
     * Shared with the adapter; changed only in onLoadSuccess, then followed by
     * notifyDataSetChanged.
     */
    List<SignUpListBean.Item> items = new ArrayList<>();
    SignUpAdapter adapter;

    /**
     * loadSignUpList reads the "class_id" extra on every request.
     */
    public static Intent createIntent(Context context, String courseid) {
        return new Intent(context, SignUpListActivity.class)
                .putExtra("class_id", courseid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_list);
        setTitle("报名记录");
        initViews();
    }

    private void initViews(){

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(
                mContext,
                getResources().getDimensionPixelSize(R.dimen.content_margin_top),
                getResources().getDimensionPixelSize(R.dimen.content_margin_top),null));
        adapter = new SignUpAdapter(R.layout.item_sign_up_list,items);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // The first load runs after the listeners are set up; page needs to be 1 here for the
        // spinner and for the list to be replaced.
        loadSignUpList();
    }

    private void onLoadMore(){
        // Increments first, so the request asks for the next page. onLoadError undoes this on
        // failure.
        page++;
        loadSignUpList();
    }

    private void onRefresh(){
        page = 1;
        loadSignUpList();
    }

    private void loadSignUpList(){
        // Only page 1 loads show the pull-to-refresh spinner; later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).getSignUpList(getIntent().getStringExtra("class_id"), page))
                .subscribe(this::onLoadSuccess, this::onLoadError);
    }

    private void onLoadSuccess(SignUpListBean bean) throws Exception {
        tv_quantity.setText(bean.enroll_quantity);
        tv_money.setText(bean.enroll_total_money+"");

        // Clears both loading indicators before the list changes.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // An empty page stops further load-more calls. This also happens on page 1, leaving an
        // empty list.
        if (bean.enrolls.isEmpty()) {
            adapter.loadMoreEnd();
        }
        if (page == 1) {
            // A refresh replaces the old rows instead of appending to them.
            items.clear();
        }
        items.addAll(bean.enrolls);
        adapter.notifyDataSetChanged();
    }
    private void onLoadError(Throwable t) throws Exception {
        // Rolls back the failed page so the next load more asks for it again. For example, a
        // failure on page 3 sets page to 2, and the next request is again for 3. Page 1 stays at
        // 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(t);
    }

    class SignUpAdapter extends BaseQuickAdapter<SignUpListBean.Item, BaseViewHolder> {

        public SignUpAdapter(int layoutResId, List<SignUpListBean.Item> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SignUpListBean.Item item) {
            Picasso.with(mContext)
                    .load(item.avatar)
                    .fit()
                    .centerCrop()
                    .transform(new BorderTransformation(getColorByRes(R.color.colorAccent), getResources().getDimensionPixelOffset(R.dimen.avatarBorderThin)))
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // The status text uses a color resource chosen by the item and resolved through
            // getColorByRes.
            holder.setText(R.id.tv_name, item.username)
                    .setText(R.id.tv_buy_quantity, item.buy_quantity + "课时 | ")
                    .setText(R.id.tv_state, item.order_status_text)
                    .setTextColor(R.id.tv_state, getColorByRes(item.getFontColor()))
                    .setText(R.id.tv_price, item.order_price + "");
        }
    }
}
