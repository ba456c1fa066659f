/*
 * Lists the trainers of one category in a two-column grid titled with the category name, and opens
 * course detail for a tapped trainer. Callers build the launching intent with newIntent, and
 * onCreate reads both extras back, sets up the grid and starts a single load filtered by
 * category_id. Loaded trainers replace the contents of a list the adapter shares, so click
 * positions index that same list.
 */
package com.solvovio.client.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeListBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainerListActivity extends BaseActivity{

    /**
     * Extra keys written by newIntent and read in onCreate, and both values are Strings.
     */
    public static final String INTENT_KEY_CATEGORY_ID = "category_id";
    public static final String INTENT_KEY_CATEGORY_NAME = "category_name";

    RecyclerView rv_trainers;

    List<Trainer> trainers = new ArrayList<>();

    String categoryId, categoryName;
    TrainerListAdapter adapter;

    public static Intent newIntent(Context context, String categoryId, String name){
        return new Intent(context, TrainerListActivity.class).putExtra(INTENT_KEY_CATEGORY_ID, categoryId).putExtra(INTENT_KEY_CATEGORY_NAME, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_trainer_list);

        // A missing extra gives null here, and that null is passed on to setTitle and to the
        // request parameters.
        categoryId = getIntent().getStringExtra(INTENT_KEY_CATEGORY_ID);
        categoryName = getIntent().getStringExtra(INTENT_KEY_CATEGORY_NAME);

        initViews();
        loadTrainers();
    }

    private void initViews() {
        setTitle(categoryName);
        rv_trainers.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_trainers.addItemDecoration(new GridSpacingDecoration(2, dip2px(10f), dip2px(10f)));
        adapter = new TrainerListAdapter(trainers);
        adapter.bindToRecyclerView(rv_trainers);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(CourseDetailActivity.createIntent(mContext, trainers.get(position).trainer_id));
    }

    private void loadTrainers() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Only the category filter is sent, since this screen has no text search.
        addParams(params, "category_id", categoryId);
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getTrainers(params))
                .subscribe2(bean -> onTrainersLoaded(bean), error -> onLoadError(error));
    }

    private void onTrainersLoaded(PracticeListBean bean) throws Exception {
        hideLoadingDialog();
        trainers.clear();
        // With no trainers the grid is simply left empty, because unlike the search screen no
        // empty view is set here.
        if(!checkNull(bean.trainers))
            trainers.addAll(bean.trainers);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(e);
    }

    /**
     * Fills the shared item layout with a trainer's cover image, title and people-count text.
     */
    class TrainerListAdapter extends BaseQuickAdapter<Trainer, BaseViewHolder> {

        TrainerListAdapter(List<Trainer> data) {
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
