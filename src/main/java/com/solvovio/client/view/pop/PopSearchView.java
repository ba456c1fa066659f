/*
 * Shows a full-screen search popup with a text field and a list of past queries, kept in shared
 * preferences as a JSON string array. The constructor inflates the layout, binds the views through
 * ButterKnife, sets the window flags, builds the history list in initView and then raises the
 * keyboard. A query confirmed with the keyboard's search action goes to the SearchListener set
 * through setOnSearchListener, and so does a tapped history entry; in both cases the popup closes.
 * historyList is shared by the adapter and every handler, so each edit changes that list before
 * the adapter is notified.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.SpUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PopSearchView extends PopupWindow {

    Activity mContext;
    List<String> historyList = new ArrayList<>();
    RecyclerView rv_history;
    TextView tv_cancel;
    EditText et_search;

    public PopSearchView(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_search, null, false);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 顶起键盘
        ButterKnife.bind(this, view);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the screen in both
        // directions.
        setHeight(-1);
        setWidth(-1);
        setClippingEnabled(false);
        setBackgroundDrawable(null);
        setFocusable(true);// 点击空白区域PopupWindow会消失
        setOutsideTouchable(false);

        // Must run after ButterKnife.bind, because it uses rv_history and et_search.
        initView();

        AppUiUtils.toggleKeyboard(mContext);// 弹出键盘
    }

    private void initView() {
        // An empty string means there is no history; otherwise the stored JSON replaces the
        // initial empty list before the adapter is built from it.
        String history = SpUtils.getString("search", "history", "");
        if (!TextUtils.isEmpty(history)) {
            historyList = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
        }
        rv_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_history.addItemDecoration(new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(mContext, 26), AppUiUtils.dpToPx(mContext, 26)));
        // The handlers below edit historyList and then notify this adapter, which was built from
        // that list.
        MyAdapter myAdapter = new MyAdapter(R.layout.item_search_history, historyList);
        myAdapter.bindToRecyclerView(rv_history);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Removes the entry at the tapped position, saves the shorter list as JSON and
                // redraws. iv_del taps reach here because convert registers iv_del as a child
                // click source.
                case R.id.iv_del:
                    historyList.remove(position);
                    SpUtils.putString("search", "history", new Gson().toJson(historyList));
                    myAdapter.notifyDataSetChanged();
                    break;
            }
        });
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping an entry closes the popup and searches for its text without moving it in the
            // history.
            dismiss();//点击也触发搜索
            searchListener.onSearch(historyList.get(position));
        });
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.footer_search_view, null);
        // The footer clears all history and removes itself so it doesn't sit under an empty list.
        // It stores an empty string, which initView reads as no history next time.
        view1.setOnClickListener(view -> {
            historyList.clear();
            myAdapter.removeAllFooterView();
            myAdapter.notifyDataSetChanged();
            SpUtils.putString("search", "history", "");
        });
        myAdapter.addFooterView(view1);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_new, null);
        TextView tv_empty_desc = emptyView.findViewById(R.id.tv_empty_desc);
        tv_empty_desc.setText("暂无搜索历史");
        // The adapter shows this view when historyList is empty.
        myAdapter.setEmptyView(emptyView);

// EditText的搜索监听，只响应输入法的搜索按钮
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // The listener returns true for every action, so other editor actions are consumed as
            // well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                //隐藏软键盘
                AppUiUtils.hideKeyboard(mContext);
                String q = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(q)) {
                    Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    searchListener.onSearch(q);
                    // A new query goes to the top and a repeated one keeps its place. Example:
                    // with [a, b], searching c gives [c, a, b], while searching b leaves [a, b].
                    if (!historyList.contains(q)) {
                        historyList.add(0, q);
                    }
                    SpUtils.putString("search", "history", new Gson().toJson(historyList));
                    dismiss();//数据产生，立即关闭popupWindow
                }
            }
            return true;
        });
    }

    /**
     * Reached through the binding's click listener on tv_cancel; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registering iv_del as a child click source routes its taps to the item-child
            // listener set in initView.
            helper.setText(R.id.tv_history, item)
                    .addOnClickListener(R.id.iv_del);
        }
    }

    SearchListener searchListener;

    public interface SearchListener {
        void onSearch(String text);
    }

    /**
     * Both the keyboard search and a tapped history entry report through this listener.
     */
    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
    }

}
