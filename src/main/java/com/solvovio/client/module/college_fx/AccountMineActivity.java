/*
 * Lists the phone numbers bound to the current user and lets each one be unbound or a new one
 * added. loadBindingUsers fetches the user's own number, a student id and the bound list, and
 * BindUserAdapter shows that list, which is refilled in place. Unbinding sends the student id with
 * the row's user id and reloads on success. The screen also reloads when it receives
 * CODE_ACCOUNT_BOUND, so it stays registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxBindingUserBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountMineActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView tv_my_mobile;
    Button btn_add;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_account_mine);
        // This registration must pair with the unregister in onDestroy; without it onEvent
        // receives no bind notifications.
        EventBus.getDefault().register(this);
        // The adapter is created before the first load because onBindingUsersLoaded calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        loadBindingUsers();
    }

    /**
     * This list instance is handed to the adapter, so loads must clear and refill it rather than
     * replace it.
     */
    List<FxBindingUserBean.BindUsers> bindUsers = new ArrayList<>();
    BindUserAdapter adapter;

    private void initRecyclerView() {
        setTitle("我的账号");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8.0F), 0, ""));
        adapter = new BindUserAdapter(bindUsers);
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Set by each successful load and sent with every unbind request; it is null until the first
     * load completes.
     */
    String studentId;

    private void loadBindingUsers() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getBindingUsers())
                .subscribe(this::onBindingUsersLoaded, this::onLoadError);
    }

    private void onBindingUsersLoaded(FxBindingUserBean bean) throws Exception {
        studentId = bean.user_info.student_id;
        hideLoadingDialog();
        tv_my_mobile.setText(bean.user_info.mobile);
        bindUsers.clear();
        // The shared list's contents are replaced and every row is redrawn, so a reload that goes
        // from 3 rows to 2 leaves exactly 2.
        bindUsers.addAll(bean.bind_users);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // A failed load closes the screen instead of leaving an empty list.
        finish();
        ResponseObservable.showError(throwable);
    }

    public void onClick(View view) {
        // Returns early, ignoring the click, when doubleClick() reports true.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add:
                // The bind flow reports back through CODE_ACCOUNT_BOUND, which triggers a reload
                // here.
                startActivity(new Intent(mContext, AccountBindActivity.class));
                break;
        }
    }


    class BindUserAdapter extends BaseQuickAdapter<FxBindingUserBean.BindUsers, BaseViewHolder> {
        public BindUserAdapter(List<FxBindingUserBean.BindUsers> data) {
            super(R.layout.item_fxc_account_mine, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxBindingUserBean.BindUsers item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FxBindingUserBean.BindUsers item) {
            helper.setText(R.id.tv_mobile, item.mobile);
            // A new listener is set on every bind, so a recycled row's button always acts on the
            // item it currently shows.
            helper.getView(R.id.btn_cancel).setOnClickListener(view -> onUnbindClick(item, view));
        }

        private void onUnbindClick(FxBindingUserBean.BindUsers user, View view) {
            showLoadingDialog();
            // Sends the studentId saved by the last load together with this row's user id.
            new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class)
                    .unbindUser(studentId, user.user_id))
                    .subscribe(this::onUnbindSuccess, this::onUnbindError);
        }

        private void onUnbindError(Throwable throwable) throws Exception {
            hideLoadingDialog();
            ResponseObservable.showError(throwable);
        }

        private void onUnbindSuccess(Object result) throws Exception {
            hideLoadingDialog();
            // Reloads the whole list from the server instead of removing the row locally.
            loadBindingUsers();
        }


    }

    // 515: an account was bound on another screen, reload the list
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Other event codes are ignored.
        switch (event.what) {
            case MessageEvent.CODE_ACCOUNT_BOUND:
                loadBindingUsers();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
