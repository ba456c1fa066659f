/*
 * Lists practice courses grouped under category tabs. onCreate sets up the list and the tab
 * listener, then loadCategories fetches the categories. onCategoriesLoaded adds one tab per
 * category and loads the first category's trainer tree, and each later tab selection loads the
 * tree for the category at that tab's position. Each reply replaces the contents of
 * courseCategories. The adapter renders each group with up to two trainer cards and a more button
 * that opens that category's full trainer list.
 */
package com.solvovio.client.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Category;
import com.solvovio.client.bean.PracticeCategoriesBean;
import com.solvovio.client.bean.PracticeCourseListBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

  TabLayout tab_course;
  RecyclerView rv_course;
  List<PracticeCourseListBean.CourseCategory> courseCategories = new ArrayList<>();
  CourseCategoryAdapter adapter;
  boolean canSelect;

  public static Intent newIntent(Context context, boolean canSelect) {
    return new Intent(context, CourseListActivity.class)
      .putExtra("canSelect", canSelect);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_practice_course_list);
    canSelect = getIntent().getBooleanExtra("canSelect", false);
    initViews();
    loadCategories();
  }

  private void initViews() {
    setTitle("课程");
    rv_course.setLayoutManager(new LinearLayoutManager(mContext));
    rv_course.addItemDecoration(new LinearDividerDecoration(mContext,
      dip2px(13.0f), 0,false, R.color.white));
    adapter = new CourseCategoryAdapter(courseCategories);
    adapter.bindToRecyclerView(rv_course);
    tab_course.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // categories stays null until the first reply, so a tab event before then loads nothing.
        // The tab position indexes categories because tabs are added in the same order.
        if (categories != null) {
          loadTrainers(categories.get(tab.getPosition()).category_id);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  List<Category> categories;

  private void loadCategories() {
    new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getCategories(null))
      .subscribe3(this::onCategoriesLoaded);
  }

  private void onCategoriesLoaded(PracticeCategoriesBean data) throws Exception {
    // With no categories no tabs are added and no trainer tree is requested.
    if (checkNull(data.trainer_categories)) return;
    // Assigned before the tabs are added so the tab listener can already look up category ids.
    categories = data.trainer_categories;
    for (Category category : data.trainer_categories) {
      tab_course.addTab(tab_course.newTab().setText(category.category_name));
    }
    loadTrainers(data.trainer_categories.get(0).category_id);
  }

  /**
   * Each loadTrainers call takes the next number, so this holds the number of the latest request.
   */
  private int trainersRequest;

  private void loadTrainers(String category_id) {
    // For example, tapping tab A then tab B issues requests 1 and 2. If A's reply arrives last,
    // its 1 no longer equals trainersRequest 2 and it is dropped.
    final int request = ++trainersRequest;
    new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getTrainersTree(category_id))
      .subscribe3(data -> {
        // Only the answer to the most recent request is shown.
        if (request == trainersRequest) onTrainersLoaded(data);
      });
  }

  private void onTrainersLoaded(PracticeCourseListBean data) throws Exception {
    // Old groups are cleared first, so an empty reply leaves the list empty and the empty view
    // shows.
    courseCategories.clear();
    if (checkNull(data.trainers_tree)) {
      adapter.setEmptyView(ViewUtils.createEmptyViewWithImage(mContext, R.mipmap.ic_empty_practice, "暂无数据"));
    } else {
      courseCategories.addAll(data.trainers_tree);
    }
    adapter.notifyDataSetChanged();
  }

  class CourseCategoryAdapter extends BaseQuickAdapter<PracticeCourseListBean.CourseCategory, BaseViewHolder> {

    CourseCategoryAdapter(List<PracticeCourseListBean.CourseCategory> data) {
      super(R.layout.item_practice_course_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeCourseListBean.CourseCategory item) {
      bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, PracticeCourseListBean.CourseCategory category) {
      helper.setText(R.id.tv_category, category.category_name);
      // A null trainers list hides the whole card area. An empty list keeps the area but makes
      // both cards invisible.
      if (category.trainers != null) {
        helper.setVisible(R.id.ll_items, true);
        helper.getView(R.id.ibtn_more).setOnClickListener(v -> openCategory(category, v));
        RelativeLayout rl_item1 = helper.getView(R.id.rl_item1);
        RelativeLayout rl_item2 = helper.getView(R.id.rl_item2);
        // Card one shows trainer 0 and card two shows trainer 1; further trainers are reachable
        // only through the more button. For example, with one trainer card one is filled and card
        // two is made invisible.
        if (category.trainers.size() > 0) {
          ImageLoader.load(mContext, category.trainers.get(0).cover_url)
            .into((ImageView) helper.getView(R.id.iv_bg1));
          helper.setText(R.id.tv_title1, category.trainers.get(0).title)
            .setText(R.id.tv_num1, category.trainers.get(0).people_num_text)
            .setVisible(R.id.rl_item1, true);
          helper.getView(R.id.rl_item1).setOnClickListener(v -> openFirstTrainer(category, v));
        } else {
          // INVISIBLE, unlike GONE, keeps the card's space in the row.
          rl_item1.setVisibility(View.INVISIBLE);
        }
        if (category.trainers.size() > 1) {
          ImageLoader.load(mContext, category.trainers.get(1).cover_url)
            .into((ImageView) helper.getView(R.id.iv_bg2));
          helper.setText(R.id.tv_title2, category.trainers.get(1).title)
            .setText(R.id.tv_num2, category.trainers.get(1).people_num_text)
            .setVisible(R.id.rl_item2, true);
          helper.getView(R.id.rl_item2).setOnClickListener(v -> openSecondTrainer(category, v));
        } else {
          rl_item2.setVisibility(View.INVISIBLE);
        }
      } else {
        helper.setVisible(R.id.ll_items, false);
      }
    }

    private void openCategory(PracticeCourseListBean.CourseCategory category, View v) {
      // Opens the full trainer list for this category, passing its id and name.
      startActivity(TrainerListActivity.newIntent(mContext, category.category_id, category.category_name));
    }

    private void openFirstTrainer(PracticeCourseListBean.CourseCategory category, View v) {
      // Reads the trainer from the category's list when the card is clicked, not when the row was
      // bound.
      startActivity(CourseDetailActivity.createIntent(mContext, category.trainers.get(0).trainer_id));
    }

    private void openSecondTrainer(PracticeCourseListBean.CourseCategory category, View v) {
      startActivity(CourseDetailActivity.createIntent(mContext, category.trainers.get(1).trainer_id));
    }
  }
}
