/*
 * Lists the user's contacts fetched from the server and lets the user edit, delete, add, or mark a
 * default contact; a tapped contact is posted on the event bus. Data flows one way: loadContacters
 * refills the shared contacters list that the adapter displays. A delete or default toggle is sent
 * to the server and then followed by a fresh load, not a local edit. Loading runs in onResume, so
 * coming back from the add or edit screen refreshes the list.
 */
package com.solvovio.client.module.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ContacterBean;
import com.solvovio.client.bean.ContacterBean.Contacters;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManageContractActivity extends BaseActivity {
    /**
     * This is the adapter's backing data, so it is mutated in place with clear and addAll rather
     * than replaced.
     */
    List<Contacters> contacters = new ArrayList<>();
    RecyclerView recyclerView;
    ContacterAdapter adapter;

    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, ManageContractActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contract);
        setTitle("管理联系人");
        setNoRight();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), Color.TRANSPARENT, false));
        adapter = new ContacterAdapter(contacters);
        adapter.bindToRecyclerView(recyclerView);
        // Tapping a row picks that contact; the edit, delete and default controls inside the row
        // get their own listeners in bindItem.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClick(adapter1, view, position);
        });
    }

    // 选中联系人后通知并返回
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // CODE_CONTACTER_PICKED carries the picked contact. position indexes contacters because
        // that list is the adapter's data.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CONTACTER_PICKED, contacters.get(position)));
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the front, including after ContractEditActivity closes.
        loadContacters();
    }

    private void loadContacters() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getContacters())
                .subscribe(this::onContactersLoaded);
    }

    private void onContactersLoaded(ContacterBean bean) throws Exception {
        // A response with no list leaves the current rows and empty view as they were.
        if (bean.contacters == null) {
            return;
        }
        contacters.clear();
        contacters.addAll(bean.contacters);
        adapter.notifyDataSetChanged();
        // The generic empty view is set first and is replaced only when the fetched list has no
        // entries, e.g. a response with 0 contacts shows the add-a-contact prompt.
        adapter.setEmptyView(R.layout.empty_view_new);
        if (contacters.isEmpty()) {
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.mipmap.empty_address, "暂无联系人，请添加"));
        }
    }


    public void onClick(View v) {
        if (doubleClick())
            return;
        switch (v.getId()) {
            case R.id.btn_add:
                // Id 0 is passed for a new contact, while editing passes the contact's own
                // contacter_id.
                startActivity(ContractEditActivity.createIntent(mContext, 0, "新增联系人"));
                break;

        }

    }

    class ContacterAdapter extends BaseQuickAdapter<Contacters, BaseViewHolder> {
        public ContacterAdapter(List<Contacters> data) {
            super(R.layout.item_location_teach, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Contacters item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Contacters contacter) {
            helper.setText(R.id.tv_name, contacter.contacter)
                    .setText(R.id.tv_mobile, contacter.mobile)
                    .setText(R.id.tv_address, contacter.address);
            helper.getView(R.id.tv_edit).setOnClickListener(v -> onEditClick(contacter, v));
            helper.getView(R.id.tv_del).setOnClickListener(v -> onDeleteClick(contacter, v));
            CheckBox cbDefault = (CheckBox) helper.getView(R.id.cb_default);
            // The listener is cleared before setChecked, so restoring a recycled row's checked
            // state does not count as a user toggle and send a save request.
            cbDefault.setOnCheckedChangeListener(null);
            cbDefault.setChecked(contacter.isDefault());
            cbDefault.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultChanged(contacter, buttonView, isChecked));
        }

        private void onEditClick(Contacters contacter, View v) {
            if (doubleClick())
                return;
            startActivity(ContractEditActivity.createIntent(mContext, contacter.contacter_id, "编辑联系人"));

        }

        private void onDeleteClick(Contacters contacter, View v) {
            if (doubleClick())
                return;
            AppUiUtils.showConfirmDialogWithButtons(mContext, "", "确定要删除？", "取消", "确定",
                    v2 -> deleteContacter2(contacter, v2));
        }

        private void deleteContacter2(Contacters contacter, View v) {
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).deleteContacter(contacter.contacter_id))
                    .subscribe(this::onDeleteFinished);
        }

        private void onDeleteFinished(Object o) throws Exception {
            // The list is reloaded from the server instead of the row being removed locally, so it
            // shows what the server holds after the delete.
            loadContacters();
        }

        private void onDefaultChanged(Contacters contacter, CompoundButton buttonView, boolean isChecked) {
            // The flag is stored as 1 or 0 on the row's object before saving, so the local item
            // matches what is sent.
            contacter.is_default = isChecked ? 1 : 0;
            saveContacter(contacter);
        }

    }

    private void saveContacter(Contacters contacter) {
        // Sends all of the contact's stored fields along with the new default flag, taken from the
        // values last loaded into this row.
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).editContacter(
                contacter.contacter_id,
                contacter.contacter,
                contacter.mobile,
                contacter.province_code,
                contacter.city_code,
                contacter.area_code,
                contacter.address,
                contacter.is_default))
                .subscribe(this::onSaveFinished);
    }

    private void onSaveFinished(ContacterBean bean) throws Exception {
        // Reloads after the save so the checkboxes reflect what the server returns.
        loadContacters();
    }

}
