/*
 * Shows a list of files for one examination category and opens the chosen file in
 * MusicScoreActivity. The category name and the title come from the intent built by newIntent.
 * onCreate sets up the list and calls loadData at once, and loadData fetches the category's items
 * and hands them to showData or to the error path. Pull-to-refresh is switched off, so the list
 * loads once each time the screen is created.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.TracksDataListBean;
import com.solvovio.client.divider.OffsetDividerDecoration;
import com.solvovio.client.module.examination.adapter.DataListAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class DataListActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts over the empty dataList; showData later replaces the adapter's contents through
     * setNewData.
     */
    private DataListAdapter adapter;
    private String categoryName;
    private List<TracksDataListBean.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle(getIntent().getStringExtra("title"));

        categoryName = getIntent().getStringExtra("name");

        dataList = new ArrayList<>();
        adapter = new DataListAdapter(dataList);
        // The refresh control from the shared layout is stopped and disabled, because loading is
        // driven only by loadData.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(this::onItemClick);

        recyclerView.addItemDecoration(new OffsetDividerDecoration.Builder(mContext)
                .colorResId(R.color.list_line)
                .size(AppUiUtils.dpToPx(mContext, 0.5f))
                .setMargin(AppUiUtils.dpToPx(mContext, 15.0f))
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Where the full file URL goes depends on file_text. When it is 1, the URL is the argument
     * after the file name and the one before the name is null; otherwise the positions swap. The
     * URL is the api.fileUrl system property, or a fixed default when that is unset, followed by
     * the item's file_url.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TracksDataListBean.DataBean item = (TracksDataListBean.DataBean) adapter.getData().get(position);
        startActivity(MusicScoreActivity.newIntent(mContext,
                null, item.getFile_text()==1?null:System.getProperty("api.fileUrl", "http://cdn.example/")+item.getFile_url(),
                item.getFile_name(),
                item.getFile_text()==1?System.getProperty("api.fileUrl", "http://cdn.example/")+item.getFile_url():null,
                item.getFile_price(),
                item.getId_no(),false));
    }

    /**
     * Both extras are needed: onCreate shows title as the screen title and sends name to the API
     * as the category.
     */
    public static Intent newIntent(Context context, String name, String title) {
        return new Intent(context, DataListActivity.class)
                .putExtra("name", name)
                .putExtra("title", title);
    }

    private void loadData() {
        // The dialog shown here is hidden either in showData or in the error lambda, whichever one
        // runs.
        showLoadingDialog();
        ApiClient.createApi(ExaminationAPIService.class)
                .getExaminationChildData(categoryName)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::showData, throwable -> {
                    hideLoadingDialog();
                    handleError(throwable);
                });
    }

    private void showData(ResultData<TracksDataListBean> resultData) throws Exception {
        hideLoadingDialog();
        // A missing body or an empty item list both clear the adapter and attach the empty layout
        // to the RecyclerView's parent, e.g. a category with zero files shows the empty view
        // instead of a blank list.
        if (resultData.getData() == null || resultData.getData().getData().isEmpty()) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        } else {
            adapter.setNewData(resultData.getData().getData());
        }
    }

    /**
     * Static because it uses no activity state; the caller hides the loading dialog before this
     * runs.
     */
    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }
}
