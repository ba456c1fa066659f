/*
 * Shows the user's circles as a paged, pull-to-refresh list and lets them unfollow several at once
 * in an edit mode. onResume, pull-to-refresh, a creation event and a successful unfollow all reset
 * page to 1 and call loadCoteries, while scrolling to the end increments page. onCoteriesLoaded
 * replaces or appends results in coteries, which is the list the adapter shares. Edit mode is a
 * static flag read by both the activity and the static nested adapter to show the row checkboxes.
 * A row's checked state lives in its item, so it survives view recycling and can be collected for
 * the unfollow request.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleListActivity extends BaseActivity {

    public static Intent createIntent(Activity mContext) {
        return new Intent(mContext, CircleListActivity.class);
    }

    RecyclerView rv_circle_list;
    Button bt_cancel_attention;
    LinearLayout ll_circle;
    SwipeRefreshLayout srl_refresh;

    /**
     * Static so that the static nested CircleListAdapter can read it when binding rows; one value
     * is shared by every instance of this screen.
     */
    static boolean inEditMode = false;

    CircleListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    ArrayList<CoterieBean.Coterie> coteries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        setTitle("我的圈子");
        setRight("编辑", v -> toggleEditMode(v));
        srl_refresh.setOnRefreshListener(() -> refreshList());
        initAdapter();
        EventBus.getDefault().register(this);
    }

    private void toggleEditMode(View v) {
        inEditMode = !inEditMode;
        rightText.setText(inEditMode ? "完成" : "编辑");
        bt_cancel_attention.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        ll_circle.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
        // Every row is rebound so that convertCoterie shows or hides each checkbox according to
        // the new mode.
        adapter.notifyDataSetChanged();
    }

    private void refreshList() {
        page = 1;
        loadCoteries();
    }

    private void initAdapter() {
        adapter = new CircleListAdapter(coteries);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        rv_circle_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing the RecyclerView lets the adapter call loadNextPage when the user scrolls to the
        // end.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), rv_circle_list);
        rv_circle_list.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CoterieBean.Coterie item = coteries.get(position);
        if (inEditMode) {
            if (item.role_type == 1) {
                // the circle owner cannot unfollow, only a notice is shown
                AppUiUtils.showConfirmDialogWithButton(mContext, "取消关注", "您为“" + item.title + "”圈子的圈主，转让职位后可取消关注", "确定", v -> {
                });
            } else {
                // Flipping the checkbox and copying its state into the item keeps the two in step:
                // the item is what convertCoterie rebinds from and what cancelAttention collects.
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_show);
                cb.setChecked(!cb.isChecked());
                item.isChecked = cb.isChecked();
            }
        } else {
            // Outside edit mode a tap opens the circle's detail, passing its numeric id as a
            // string.
            startActivity(CircleDetailActivity.createIntent(mContext, item.coterie_id + ""));
        }
    }

    @Override
    public void onBackPressed() {
        if (inEditMode) {
            // In edit mode, back does not close the screen; it clicks btnRight instead.
            btnRight.performClick();
        } else {
            super.onBackPressed();
        }
    }

    private void loadNextPage() {
        page += 1;
        loadCoteries();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the first page is fetched on first
        // display and again every time the user returns to this screen.
        page = 1;
        loadCoteries();
    }

    private void loadCoteries() {
        new ResponseObservable<CoterieBean>(ApiClient.createApi(FxCircleAPIService.class).getMyCoteries(page))
                .subscribe2(this::onCoteriesLoaded, this::onLoadError);
    }

    private void onCoteriesLoaded(CoterieBean bean) throws Exception {
        srl_refresh.setRefreshing(false);

        // Page 1 replaces the list and later pages append to it; for example, after page 2 of 3
        // loads, coteries holds both pages and load-more stays active.
        if (page == 1) {
            coteries.clear();
        }
        coteries.addAll(bean.coterie_users);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        // When the last page arrives, for example page_no 3 with total_page 3, further load-more
        // is stopped and the empty layout is set in case there are no items.
        if (bean.page_info.page_no >= bean.page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable e1) throws Exception {
        srl_refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        // Rolls back the increment made by loadNextPage so the same page is retried: a failed load
        // of page 3 leaves page at 2, and the next scroll asks for page 3 again. Page 1 is never
        // taken below 1.
        if (page > 1) page--;
        ResponseObservable.showError(e1);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_crate_circle:
                startActivity(CircleCreateActivity.createIntent(mContext));
                break;
            case R.id.bt_cancel_attention:
                cancelAttention();
                break;
            default:
                break;
        }
    }

    private void cancelAttention() {
        // Only checked items are sent; if none are checked, the request still goes out with an
        // empty array.
        List<Integer> ids = new ArrayList<>();
        for (CoterieBean.Coterie item : coteries) {
            if (item.isChecked) {
                ids.add(item.coterie_id);
            }
        }
        new ResponseObservable<CommentBean>(ApiClient.createApi(FxCircleAPIService.class).delCoterieUsers(
                ids.toArray(new Integer[ids.size()])))
                .subscribe3(this::onCancelSucceeded);
    }

    private void onCancelSucceeded(CommentBean bean) throws Exception {
        // After a successful unfollow, btnRight is clicked as it is on back in edit mode, and the
        // first page is reloaded so the unfollowed circles drop out.
        btnRight.performClick();
        page = 1;
        loadCoteries();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // CODE_CIRCLE_CREATED reloads from the first page.
            case MessageEvent.CODE_CIRCLE_CREATED:
                page = 1;
                loadCoteries();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so this instance stops receiving
        // MessageEvent posts once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static class CircleListAdapter extends BaseQuickAdapter<CoterieBean.Coterie, BaseViewHolder> {
        public CircleListAdapter(List<CoterieBean.Coterie> data) {
            super(R.layout.item_circle_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieBean.Coterie item) {
            convertCoterie(helper, item);
        }

        protected void convertCoterie(BaseViewHolder helper, CoterieBean.Coterie item) {
            // The checked state is set from the item on every bind, because row views are reused
            // for other items.
            ImageLoader.load(mContext, item.avatar).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into((ImageView) helper.getView(R.id.iv_img));
            helper
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_slogan, item.slogan)
                    .setText(R.id.tv_role, item.role_type_text)
                    .setChecked(R.id.cb_show, item.isChecked);
            helper.setVisible(R.id.cb_show, inEditMode);
        }
    }
}
