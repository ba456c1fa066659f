/*
 * Provides a search screen for the works of one activity. The activity id comes from the launching
 * intent. The list and refresh layout are handed to the presenter, and the keyboard's search
 * action sends the trimmed query to the presenter, which loads works sorted by "view_counts" from
 * page 1. The view fields are assigned by the companion binding class.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.base.mvp.BaseActivity;
import com.solvovio.client.mvp.activity.contract.WorksListContract;
import com.solvovio.client.mvp.activity.presenter.WorksListPresenterImpl;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

public class WorksSearchActivity extends BaseActivity implements WorksListContract.WorksListView {

    EditText tvSearch;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private long activityId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the id under "activity_id", the same key initData reads, so callers should build the
     * intent here.
     */
    public static Intent newIntent(Context context, long activityId) {
        return new Intent(context, WorksSearchActivity.class).putExtra("activity_id", activityId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra yields 0, which is passed unchanged to every later search.
        activityId = getIntent().getLongExtra("activity_id", 0);
        ((WorksListPresenterImpl) presenter).attachActivity(this);
        ((WorksListPresenterImpl) presenter).setupRecyclerView(recyclerView);
        AppUiUtils.toggleKeyboard(this);
        // Returning true consumes every editor action, but only IME_ACTION_SEARCH triggers a
        // search.
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(WorksSearchActivity.this);
                String name = tvSearch.getText().toString().trim();
                // The text is trimmed first, so "  cat " searches "cat" and whitespace-only input
                // shows the toast instead.
                if (TextUtils.isEmpty(name))
                    Toast.makeText(WorksSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                else
                    search(name);
            }
            return true;
        });
    }

    protected WorksListPresenterImpl newPresenter() {
        return new WorksListPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_search;
    }

    /**
     * The binding routes clicks from tv_search here too; that id matches no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void search(String name) {
        // Writes the trimmed query back and puts the cursor at its end, e.g. "cat" gives selection
        // 3.
        tvSearch.setText(name);
        tvSearch.setTextColor(ContextCompat.getColor(this, R.color.grey_9));
        tvSearch.setSelection(name.length());
        ((WorksListPresenterImpl) presenter).loadFilteredWorks(activityId, "view_counts",name,1);
    }

    /**
     * Hands the layout to the presenter side through the view contract.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
}
