/*
 * Shows a two-column grid of trainers found by a title search and opens course detail for the
 * tapped trainer. onCreate loads once with whatever the search box holds, and each IME search
 * action reloads with the trimmed text. Results arrive asynchronously through ResponseObservable.
 * The success handler rewrites the trainers list that the adapter also displays, so item positions
 * and list entries stay in step.
 */
package com.solvovio.client.module.practice;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeListBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity{

    /**
     * Assigned by SearchActivity_ViewBinding. initViews and loadTrainers read them, so the binding
     * must have run before onCreate reaches initViews.
     */
    EditText et_search;
    RecyclerView rv_trainers;

    /**
     * The adapter is built on this same list instance, so results go in by clear and addAll rather
     * than by replacing the list.
     */
    List<Trainer> trainers = new ArrayList<>();

    SearchTrainerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_search);

        initViews();
        loadTrainers();
    }

    private void initViews() {
        // Two columns, with 10dp spacing in both directions converted to pixels.
        rv_trainers.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_trainers.addItemDecoration(new GridSpacingDecoration(2, dip2px(10f), dip2px(10f)));
        adapter = new SearchTrainerAdapter(trainers);
        adapter.bindToRecyclerView(rv_trainers);
        // The position indexes trainers directly, which works only because the adapter shares that
        // list.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // onEditorAction returns true for every editor action, so each one is consumed here, but
        // only the search action reloads.
        et_search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(CourseDetailActivity.createIntent(mContext, trainers.get(position).trainer_id));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            AppUiUtils.toggleKeyboard(mContext);
            loadTrainers();
        }
        return true;
    }

    private void loadTrainers() {
        showLoadingDialog();
        String titile = et_search.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        addParams(params, "title", titile);
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getTrainers(params))
                .subscribe2(bean -> onTrainersLoaded(bean), error -> onLoadError(error));
    }

    private void onTrainersLoaded(PracticeListBean bean) throws Exception {
        hideLoadingDialog();
        // The list is emptied before any check, so a result with no trainers also clears earlier
        // results from the screen.
        trainers.clear();
        // When checkNull flags the trainer list, an empty-result view with a placeholder image and
        // message is set instead.
        if(!checkNull(bean.trainers))
            trainers.addAll(bean.trainers);
        else
            adapter.setEmptyView(ViewUtils.createEmptyViewWithImage(mContext, R.mipmap.ic_empty_practice, "抱歉！没找到您要的结果"));
        // Needed because the list was changed directly rather than through the adapter.
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) throws Exception {
        // Failure dismisses the loading dialog as well and leaves the current list as it was.
        hideLoadingDialog();
        ResponseObservable.showError(e);
    }

    /**
     * The binding wires this to the tv_search view, and a tap there closes this screen. A tap is
     * dropped whenever doubleClick() returns true.
     */
    public void onClick(View view) {
        if(doubleClick()) return;
        switch (view.getId()){
            case R.id.tv_search:
                finish();
                break;
        }
    }

    /**
     * Fills the shared item layout with a trainer's cover image, title and people-count text.
     */
    class SearchTrainerAdapter extends BaseQuickAdapter<Trainer, BaseViewHolder> {

        SearchTrainerAdapter(List<Trainer> data) {
            super(R.layout.item_practice_recomend_trainers, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Trainer item) {
            convertTrainer(helper, item);
        }

        protected void convertTrainer(BaseViewHolder helper, Trainer item) {
            ImageLoader.load(mContext, item.cover_url).into(((ImageView) helper.getView(R.id.iv_bg)));
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_num, item.people_num_text);
        }
    }
}
