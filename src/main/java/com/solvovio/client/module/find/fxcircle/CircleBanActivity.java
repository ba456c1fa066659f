/*
 * Manages muting in one circle. A switch mutes the whole circle, and a member list grouped under
 * title headings lets an admin mute one member until a chosen date, or lift that mute. loadUsers
 * fetches the groups. onUsersLoaded refills the groups list, sets the switch from is_ban and
 * rebuilds the side index of titles. Each successful change (switch toggle, single mute, unmute)
 * calls loadUsers again, so the screen shows the state the server returns. Touching an index title
 * scrolls the outer list to that group.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.DatePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieAllUserBean;
import com.solvovio.client.bean.CoterieUser;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CircleBanActivity extends BaseActivity {

    RecyclerView rv_ban;
    LinearLayout ll_index;
    SwitchButton sb_ban;
    /**
     * Each entry is one group: a title plus its members in item. The outer adapter shares this
     * list.
     */
    List<CoterieAllUserBean.User> groups = new ArrayList<>();
    BannedGroupAdapter userAdapter;
    /**
     * Remembers the highlighted index title so it can be set back to grey when another title is
     * touched.
     */
    TextView selectedIndexView = null;
    String coterieId;

    public static Intent newIntent(BaseActivity activity, String coterieId) {
        return new Intent(activity, CircleBanActivity.class).putExtra("coterie_id", coterieId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_ban);

        setTitle("禁言");

        coterieId = getIntent().getStringExtra("coterie_id");

        initViews();
    }

    private void initViews() {
        userAdapter = new BannedGroupAdapter(groups);
        rv_ban.setLayoutManager(new LinearLayoutManager(mContext));
        rv_ban.setAdapter(userAdapter);
        rv_ban.setNestedScrollingEnabled(false);

        sb_ban.setOnCheckedChangeListener(this::onBanSwitched);

        loadUsers();
    }

    /**
     * Sends 1 to mute the whole circle and 0 to lift it. The response body is ignored and the
     * members are reloaded.
     */
    private void onBanSwitched(SwitchButton view, boolean isChecked) {
        ResponseObservable<CommentBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).isBanCoterie(coterieId, isChecked ? 1 : 0));
        observable.subscribe(this::reloadAfterToggle);
    }

    private void reloadAfterToggle(CommentBean commentBean) throws Exception {
        loadUsers();
    }

    private void loadUsers() {
        ResponseObservable<CoterieAllUserBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getCoterieAllUsers(coterieId));
        observable.subscribe(this::onUsersLoaded);
    }

    private void onUsersLoaded(CoterieAllUserBean coterieAllUserBean) throws Exception {
        groups.clear();
        groups.addAll(coterieAllUserBean.users);

        // 刷新禁言用户列表
        userAdapter.notifyDataSetChanged();

        // Only is_ban equal to 1 turns the switch on; any other value leaves it off.
        sb_ban.setChecked(coterieAllUserBean.is_ban == 1);

        buildIndex(coterieAllUserBean.users);
    }

    /**
     * Adds one TextView per group, in the order of the groups. A view's child index therefore
     * equals its group's adapter position; for example, the third title scrolls to position 2. The
     * old views are removed first so a reload does not duplicate titles.
     */
    private void buildIndex(List<CoterieAllUserBean.User> users) {
        ll_index.removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            CoterieAllUserBean.User user = users.get(i);
            TextView indexView = new TextView(mContext);
            indexView.setText(user.title);
            indexView.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
            indexView.setTextSize(10);
            indexView.setGravity(Gravity.CENTER);
            indexView.setPadding(0, AppUiUtils.dpToPx(mContext, 4), 0, AppUiUtils.dpToPx(mContext, 4));
            indexView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            indexView.setOnTouchListener((v, event) -> onIndexTouch(indexView, v, event));

            ll_index.addView(indexView);
        }
    }

    /**
     * Both press and move scroll to the group and move the highlight. Returning true consumes the
     * touch, so the following move events keep arriving at this view.
     */
    private boolean onIndexTouch(TextView indexView, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                rv_ban.smoothScrollToPosition(ll_index.indexOfChild(indexView));
                if (selectedIndexView != null) {
                    selectedIndexView.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
                }
                indexView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                selectedIndexView = indexView;
                break;
        }
        return true;
    }

    /**
     * Outer adapter with one row per group; each row holds a nested list of the group's members.
     */
    class BannedGroupAdapter extends BaseQuickAdapter<CoterieAllUserBean.User, BaseViewHolder> {
        public BannedGroupAdapter(List<CoterieAllUserBean.User> data) {
            super(R.layout.item_coterie_ban, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieAllUserBean.User item) {
            bindGroup(helper, item);
        }

        protected void bindGroup(BaseViewHolder helper, CoterieAllUserBean.User group) {
            helper.setText(R.id.tv_first_word, group.title);

            // A new inner adapter is made on every bind. The tag on the recycler view ensures the
            // divider is added only once when a row view is reused; without it, dividers would
            // pile up on each rebind.
            BanUserAdapter subAdapter = new BanUserAdapter(group.item);
            RecyclerView rvList = helper.getView(R.id.rv_list);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            if (rvList.getTag(R.id.rv_list) == null) {
                rvList.addItemDecoration(new LinearDividerDecoration(mContext));
                rvList.setTag(R.id.rv_list, Boolean.TRUE);
            }
            rvList.setAdapter(subAdapter);

            // The lambda captures group, so position indexes into that group's item list rather
            // than the outer list.
            subAdapter.setOnItemClickListener((adapter, view, position) -> onBannedItemClick(group, adapter, view, position));
        }

        private void onBannedItemClick(CoterieAllUserBean.User group, BaseQuickAdapter adapter, View view, int position) {
            // While the whole circle is muted, taps on single members do nothing.
            if (sb_ban.isChecked()) { // 当前正处于禁言状态
                return;
            }
            // A null or empty ban_time_text means the member is not muted, so a date picker opens.
            // Otherwise a confirm dialog offers to lift the mute.
            if (TextUtils.isEmpty(group.item.get(position).ban_time_text)) { // 未被禁言
                DatePickerView pvTime = new DatePickerView(mContext);
                pvTime.setCyclic(true);
                pvTime.setOnDateSelectListener((DatePickerView.OnDateSelectListener) date -> banUser(group, position, date));
                pvTime.show();
            } else { // 已经被禁言
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定解禁此人？");
                builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));
                builder.setPositiveButton("确定", (dialog, which) -> cancelBan(group, position, dialog, which));
                builder.show();
            }
        }

        /**
         * The three date parts are joined with hyphens with no zero padding, so a single-digit
         * part is sent as one digit. The user id is turned into a string by concatenation.
         */
        private void banUser(CoterieAllUserBean.User group, int position, int[] year) {
            ResponseObservable<CommentBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).banCoterieUser(group.item.get(position).user_id + "", coterieId, year[0] + "-" + year[1] + "-" + year[2]));
            observable.subscribe(this::onBanSuccess);
        }

        /**
         * Reloading shows the member's new ban_time_text in its row.
         */
        private void onBanSuccess(CommentBean commentBean) throws Exception {
            showToast("禁言成功");
            loadUsers();
        }

        private void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * AlertDialog closes itself after a button press, so only the request is made here; dialog
         * and which are not read.
         */
        private void cancelBan(CoterieAllUserBean.User group, int position, DialogInterface dialog, int which) {
            ResponseObservable<CommentBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).cancelBanCoterieUser(group.item.get(position).user_id + "", coterieId));
            observable.subscribe(this::onCancelBanSuccess);
        }

        private void onCancelBanSuccess(CommentBean commentBean) throws Exception {
            showToast("解除禁言成功");
            loadUsers();
        }
    }

    /**
     * Inner adapter for one group's members. tv_desc shows ban_time_text, which is blank when it
     * is empty.
     */
    class BanUserAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {
        public BanUserAdapter(List<CoterieUser> data) {
            super(R.layout.item_coterie_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            bindUser(helper, item);
        }

        protected void bindUser(BaseViewHolder helper, CoterieUser user) {
            helper.setText(R.id.tv_name, user.username)
                    .setText(R.id.tv_desc, user.ban_time_text);
            ImageLoader.loadImage(mContext, user.avatar)
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
