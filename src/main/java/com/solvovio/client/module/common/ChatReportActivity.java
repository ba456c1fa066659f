/*
 * Lets the user report another user from a private chat by ticking one or more reasons loaded from
 * the server and adding optional free text. onCreate sets up the header's submit action, attaches
 * ReasonAdapter, and requests the reason list. The list fills reportItems, which the adapter
 * reads. Tapping a row flips that Bean's isChecked flag. The submit click, wired by
 * ChatReportActivity_ViewBinding, gathers the checked ids and posts the report. On success it
 * shows a confirmation and closes the page.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：私聊-举报
 */
public class ChatReportActivity extends BaseActivity {
    RecyclerView recyclerView;
    EditText et_input;
    /**
     * reportItems is shared with ReasonAdapter as its backing data. Each Bean's isChecked flag is
     * the selection state.
     */
    List<Bean> reportItems = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit, so ids checked earlier and since unticked are not
     * sent.
     */
    List<Integer> selectedIds = new ArrayList<>();
    String userId;

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, ChatReportActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_report);
        ButterKnife.bind(this);

        setTitle(getString(R.string.report));
        setRightText(getString(R.string.submit));
        // The header's right-hand text and icon act as the submit button; the binding listens on
        // btn_right. The 7.5dp left padding separates the text from the icon.
        rightIcon.setImageResource(R.drawable.tijiao);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setPadding(AppUiUtils.dpToPx(this, 7.5f), 0, 0, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(mContext, 13), AppUiUtils
                .dpToPx(mContext, 13)));
        recyclerView.setAdapter(new ReasonAdapter());

        // The loading dialog stays up until onReasonsLoaded hides it. userId is read after the
        // request starts, but it is used only when submitting.
        showLoadingDialog();
        new ResponseObservable<List<Bean>>(ApiClient.createApi(UserAPIService.class).getReasonList())
                .subscribe3(this::onReasonsLoaded);
        userId = getIntent().getStringExtra("user_id");
    }

    /**
     * Appends to the list instance the adapter already holds, then redraws every row.
     */
    private void onReasonsLoaded(List<Bean> list) throws Exception {
        reportItems.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        hideLoadingDialog();
    }

    /**
     * Walks all reasons and keeps the ids of checked ones. For example, if rows with ids 2 and 5
     * are ticked, selectedIds becomes [2, 5]. With nothing ticked it shows a toast and sends
     * nothing.
     */
    public void onClick() {
        selectedIds.clear();
        for (Bean bean : reportItems) {
            if (!bean.isChecked) {
                continue;
            }
            selectedIds.add(bean.id);
        }
        if (selectedIds.size() == 0) {
            Toast.makeText(mContext, getString(R.string.report_01), Toast.LENGTH_SHORT).show();
            return;
        }
        // The report is filed under type "chat". userId is passed both as the first and the fourth
        // argument, and the trimmed input text may be empty.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).addReport(userId, "chat", selectedIds
                .toArray(), userId, et_input.getText().toString().trim())).subscribe3(this::onReportSubmitted);
    }

    /**
     * The response body is ignored; arriving here is taken as success.
     */
    private void onReportSubmitted(List list) throws Exception {
        showReportSuccess();
    }

    private void showReportSuccess() {
        showTips(getString(R.string.report_02), R.drawable.duigou);
        // finish() follows the tips call at once, so the page closes right after the confirmation
        // is triggered.
        finish();
    }

    /**
     * Left empty, so music state changes cause no UI change on this page.
     */
    @Override
    public void updateMusicIcon(boolean play) {

    }

    /**
     * Raw RecyclerView.Adapter over reportItems. The casts in onBindViewHolder rely on
     * createItemViewHolder only ever returning ReasonViewHolder.
     */
    class ReasonAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ReasonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ReasonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ReasonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_report, parent, false));
        }

        public void bindItemViewHolder(ReasonViewHolder holder, int position) {
            final Bean item = reportItems.get(position);
            holder.label.setText(item.content);
            // A row's selected state mirrors the Bean's isChecked flag, so the row drawable can
            // show which reasons are ticked.
            holder.itemView.setSelected(item.isChecked);
            // The listener is set again on every bind, so a recycled row always toggles the Bean
            // at its current position.
            holder.itemView.setOnClickListener(v -> toggleChecked(item, v));
        }

        private void toggleChecked(Bean bean, View v) {
            // Flips the flag, then redraws all rows so selected states refresh. Any number of
            // reasons may be ticked at once.
            bean.isChecked = !bean.isChecked;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return reportItems.size();
        }
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            // The root view of item_chat_report must itself be a TextView, or this cast throws.
            label = (TextView) itemView;
        }
    }
}
