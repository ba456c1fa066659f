/*
 * Shows a swipe-refreshable, paged list of notification messages whose type and screen title come
 * from the launching intent's "type" and "title" extras. Pages are requested from
 * UserAPIService.getMessages with the current pageNum: a refresh resets it to 1, a load-more
 * increments it, and a failed request rolls it back. The shared notifyItems list backs the
 * adapter, so each result handler changes it and then notifies the adapter. Tapping an item of
 * type 5 opens its trade details.
 */
package com.solvovio.client.module.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.NotifyInfoBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class AuditOrTradeActivity extends BaseActivity {

  RecyclerView rv_remind;
  SwipeRefreshLayout srl_refresh;
  String messageType;
  AuditRemindAdapter adapter;
  /**
   * 1-based number of the page last requested.
   */
  int pageNum = 1;
  /**
   * The adapter reads this very list, so it is cleared and filled in place rather than replaced.
   */
  ArrayList<NotifyInfoBean.Item> notifyItems = new ArrayList<>();
  private String pageTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audit_or_trade);
    pageTitle = getIntent().getStringExtra("title");
    setTitle(pageTitle);
    messageType = getIntent().getStringExtra("type");
    setNoRight();
    initView();
  }

  private void initView() {
    rv_remind.setLayoutManager(new LinearLayoutManager(this));
    rv_remind.addItemDecoration(
        new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(mContext, 13.0F), 0));
    adapter = new AuditRemindAdapter(R.layout.item_audit_remind, notifyItems);
    adapter.bindToRecyclerView(rv_remind);
    adapter.setOnItemClickListener(this::onItemClick);
    // The adapter triggers load-more when the list scrolls near its end.
    adapter.setOnLoadMoreListener(this::loadMore, rv_remind);
    srl_refresh.setOnRefreshListener(this::refresh);
    loadMessages(pageTitle);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    NotifyInfoBean.Item item = notifyItems.get(position);
    // In effect only type 5 items are clickable; the adapter shows the more arrow for the same
    // type.
    if (item.type == 5) {
      Intent intent = new Intent(this, TradeInfoActivity.class);
      intent.putExtra("id", item.id);
      startActivity(intent);
    }
  }

  private void loadMore() {
    pageNum++;
    loadMessages(pageTitle);
  }

  private void refresh() {
    pageNum = 1;
    loadMessages(pageTitle);
  }

  private void loadMessages(String pageTitle) {
    new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
        .getMessages(pageNum + "", messageType))
        .subscribe2(notifyInfoBean -> onMessagesLoaded(pageTitle, notifyInfoBean),
            this::onLoadFailed);
  }

  private void onMessagesLoaded(String pageTitle, NotifyInfoBean notifyInfoBeans)
      throws Exception {
    srl_refresh.setRefreshing(false);
    // A null or empty page counts as the end of the data.
    if (notifyInfoBeans.getItems() == null || notifyInfoBeans.getItems().size() == 0) {
      View view = getLayoutInflater().inflate(R.layout.empty_view_new, null);
      view.findViewById(R.id.iv_empty_view).setBackgroundResource(R.mipmap.icon_session_empty);
      if (TextUtils.equals(messageType, "5")){
        ((TextView) view.findViewById(R.id.tv_empty_desc)).setText("暂无交易信息");
      }else{
        ((TextView) view.findViewById(R.id.tv_empty_desc)).setText("暂无" + pageTitle);
      }

      // Only the first page clears the list, so an empty page 3 keeps the items from pages 1 and 2
      // on screen while loadMoreEnd stops further requests.
      if (pageNum == 1) {
        notifyItems.clear();
        adapter.notifyDataSetChanged();
      }
      adapter.setEmptyView(view);
      adapter.loadMoreEnd();
      return;
    }
    adapter.loadMoreComplete();
    // On page 1 the new items replace the old ones; later pages are appended after them.
    if (pageNum == 1) {
      notifyItems.clear();
    }
    notifyItems.addAll(notifyInfoBeans.getItems());
    adapter.notifyDataSetChanged();
  }

  private void onLoadFailed(Throwable throwable) throws Exception {
    srl_refresh.setRefreshing(false);
    // Undoes the increment from loadMore so the next attempt asks for the same page: a failed page
    // 3 sets pageNum back to 2, and the next load-more requests 3 again. Page 1 is never lowered
    // below 1.
    if (pageNum > 1) {
      pageNum--;
    }
    // Completing the load-more state lets the user trigger another try.
    adapter.loadMoreComplete();
    ResponseObservable.showError(throwable);
  }

  class AuditRemindAdapter extends BaseQuickAdapter<NotifyInfoBean.Item, BaseViewHolder> {

    public AuditRemindAdapter(int layoutResId, List<NotifyInfoBean.Item> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyInfoBean.Item item) {
      // font_color 0 gives color b6, 1 gives colorAccent, and any other value falls back to
      // text_color_red.
      int color = item.font_color == 0 ? ContextCompat.getColor(mContext, R.color.b6) :
          item.font_color == 1 ? ContextCompat.getColor(mContext, R.color.colorAccent) :
              ContextCompat.getColor(mContext, R.color.text_color_red);
      helper.setText(R.id.tv_audit_title, item.title)
          .setText(R.id.tv_audit_date, item.desc)
          .setText(R.id.tv_audit_result, item.value)
          .setVisible(R.id.iv_audit_more, item.type == 5)
          .setTextColor(R.id.tv_audit_result, color);
    }
  }
}
