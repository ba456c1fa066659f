/*
 * Lists circle members as candidates and, after a tap and a confirming dialog, either makes the
 * chosen member an administrator or hands circle ownership to them, depending on the type passed
 * through newIntent. onCreate reads the circle id and type, setupViews picks the roles to query
 * and wires the list, and loadUsers fetches one page into users. refresh and loadMore only adjust
 * the page counter before calling loadUsers, and the two load callbacks settle that counter again.
 * A successful add or transfer posts EventBus messages so listening screens can react, then closes
 * this screen.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleOperateActivity extends BaseActivity {

    /**
     * Values for the type extra; each one chooses both the roles queried and the action run on a
     * tapped row.
     */
    public static final int TYPE_TRANSFER = 1;
    public static final int TYPE_ADD_ADMIN = 2;

    TextView tv_content;
    RecyclerView rv_manage;
    SwipeRefreshLayout srl_refresh;

    /**
     * Backing list shared with the adapter; onUsersLoaded changes it in place, and click positions
     * index into it, so it must stay the same object.
     */
    List<CoterieUser> users = new ArrayList<>();
    CircleUserAdapter adapter;
    String coterieId;
    int type;
    // member roles to list as candidates
    Integer[] roles;

    public static Intent newIntent(BaseActivity activity, String coteriId, int type) {
        return new Intent(activity, CircleOperateActivity.class).putExtra("coterie_id", coteriId).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manage_list);
        // A missing type extra falls back to TYPE_TRANSFER.
        type = getIntent().getIntExtra("type", TYPE_TRANSFER);
        coterieId = getIntent().getStringExtra("coterie_id");
        setupViews();
    }

    private void setupViews() {
        // A type other than the two constants leaves roles null and sets no title, and loadUsers
        // then sends null roles with the request.
        switch (type) {
            case TYPE_ADD_ADMIN:
                roles = new Integer[]{3};
                setTitle("添加");
                break;
            case TYPE_TRANSFER:
                roles = new Integer[]{2, 3};
                setTitle("转让群");
                break;
        }

        tv_content.setText("推荐人选");
        adapter = new CircleUserAdapter(users);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        srl_refresh.setOnRefreshListener(this::refresh);
        // Binding load-more to rv_manage lets the adapter call loadMore when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(this::loadMore,rv_manage);
        rv_manage.setLayoutManager(new LinearLayoutManager(mContext));
        rv_manage.addItemDecoration(new LinearDividerDecoration(mContext));
        rv_manage.setAdapter(adapter);

        // Initial fetch, made after the adapter is attached so the result can be shown at once.
        loadUsers();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case TYPE_ADD_ADMIN:
                // The confirm button runs addAdmin with the tapped position; the cancel button has
                // no action.
                AppUiUtils.showEditDialog(mContext, "添加管理", "确认添加“" + users.get(position).username + "”" + "为本圈子管理员", "", "", "确定", v -> {
                    addAdmin(position, v);
                }, "取消", null);
                break;
            case TYPE_TRANSFER:
                AppUiUtils.showEditDialog(mContext, "转让群", "成员“" + users.get(position).username + "”将成为群主，确定后您将失去圈主身份", "确定后将向所有圈民推送圈主更换消息", "", "确定", v -> {
                    transferOwner(position, v);
                }, "取消", null);
        }
    }

    private void transferOwner(int position, View v) {
        // Sends the tapped member's id, turned into a string, together with the circle id;
        // onTransferSuccess runs only on a successful response.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).updateCoterieUsers(users.get(position).user_id + "", coterieId)).subscribe(this::onTransferSuccess);
    }

    private void onTransferSuccess(CommentBean commentBean) throws Exception {
        showToast("转让成功");
        // finish() only schedules the close, so the event below is still posted.
        finish();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CIRCLE_ADMINS_CHANGED, true));
    }

    private void addAdmin(int position, View v) {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addCoterieAdmin(coterieId, users.get(position).user_id + "")).subscribe(this::onAddAdminSuccess);
    }

    /**
     * Success posts CODE_CIRCLE_ADMIN_ADDED and then CODE_CIRCLE_ADMINS_CHANGED before closing,
     * while a transfer posts only CODE_CIRCLE_ADMINS_CHANGED.
     */
    private void onAddAdminSuccess(CommentBean commentBean) throws Exception {
        showToast("添加成功");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CIRCLE_ADMIN_ADDED, true));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CIRCLE_ADMINS_CHANGED, true));
        finish();
    }

    private void refresh() {
        // Going back to page 1 makes onUsersLoaded clear users before adding the fresh results.
        page = 1;
        loadUsers();
    }

    private void loadMore() {
        // The counter moves before the request is made; onLoadError moves it back if the request
        // fails.
        page++;
        loadUsers();
    }

    private void loadUsers() {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getCoterieUsers(coterieId, roles, page)).subscribe(this::onUsersLoaded, this::onLoadError);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        srl_refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        // Undoes loadMore's step so a retry asks for the same page: a failed page 3 leaves the
        // counter at 2, and the next loadMore requests 3 again. Page 1 is never decremented.
        if (page > 1) page--;
        ResponseObservable.showError(throwable);
    }

    private void onUsersLoaded(CoterieCaresBean coterieCaresBean) throws Exception {
        srl_refresh.setRefreshing(false);
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) users.clear();

        users.addAll(coterieCaresBean.users);
        adapter.notifyDataSetChanged();
        // The recommendation heading is hidden while no candidates are loaded.
        tv_content.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);

        adapter.loadMoreComplete();

        // The last page is reached once page_no is at least total_page, e.g. page_no 2 with
        // total_page 2, or any page when total_page is 0. The adapter then stops asking for more
        // and gets an empty view to show while users is empty.
        if (coterieCaresBean.page_info.page_no >= coterieCaresBean.page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    /**
     * Renders each CoterieUser row as its name, its level text and a circular avatar.
     */
    class CircleUserAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {

        public CircleUserAdapter(List<CoterieUser> data) {
            super(R.layout.item_circle_manage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            bindUser(helper, item);
        }

        protected void bindUser(BaseViewHolder helper, CoterieUser item) {
            helper.setText(R.id.tv_name, item.username)
                    .setText(R.id.tv_level, item.level_text);

            ImageLoader.loadImage(mContext, item.avatar)
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
