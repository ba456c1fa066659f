/*
 * Shows one trainer's courses as a checklist and submits the chosen ones to start a practice
 * record. onCreate reads the Trainer that newIntent put in the intent, and initViews fills the
 * header and list from it. The adapter's list holds the same Course objects as
 * trainer.trainer_courses. Because of that, toggling a row, the select-all branch of onClick and
 * the add branch all read and write one shared is_selected flag. A successful add closes this
 * screen and opens the play screen with the returned record id, and the more button's popup can
 * exit the trainer and close.
 */
package com.solvovio.client.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeCourseAddBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.practice.play.PracticePlayActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.view.pop.PopPracticeExit;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailSelectActivity extends BaseActivity {

  ImageView iv_bg;
  TextView tv_title;
  TextView tv_desc;
  TextView tv_select_all;
  RecyclerView rv_course;
  ImageButton ibtn_share;

  Trainer trainer;
  /**
   * Filled with references to the trainer's own Course objects, so a flag changed through this
   * list is seen when onClick scans trainer.trainer_courses.
   */
  List<Trainer.Course> courses = new ArrayList<>();
  CourseSelectAdapter adapter;

  public static Intent newIntent(Context context, Trainer trainer) {
    return new Intent(context, CourseDetailSelectActivity.class)
      .putExtra("trainer", trainer);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_practice_course_detail_select);
    // Null if the extra is missing, in which case initViews returns before creating the adapter.
    trainer = (Trainer) getIntent().getSerializableExtra("trainer");
    initViews();
    initData();
  }

  private void initViews() {
    // With no trainer or no courses, the header, share button and list are left unset and no
    // adapter is created.
    if (trainer == null || checkNull(trainer.trainer_courses))
      return;
    ImageLoader.load(mContext, trainer.cover_url).into(iv_bg);
    ibtn_share.setOnClickListener(this::shareCourse);
    tv_title.setText(trainer.title);
    tv_desc.setText(trainer.desc);
    rv_course.setLayoutManager(new LinearLayoutManager(mContext));
    rv_course.addItemDecoration(new LinearDividerDecoration(mContext));
    courses.addAll(trainer.trainer_courses);
    adapter = new CourseSelectAdapter(courses);
    adapter.bindToRecyclerView(rv_course);
  }

  private void shareCourse(View view) {
    ShareUtils.share(mContext, getWindow().getDecorView(), trainer.share_info);
  }

  private void initData() {

  }

  class CourseSelectAdapter extends BaseQuickAdapter<Trainer.Course, BaseViewHolder> {

    CourseSelectAdapter(List<Trainer.Course> data) {
      super(R.layout.item_practice_course_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Trainer.Course item) {
      bindItem(helper, item);
    }

    /**
     * Row text is the course's no_text followed by its title. The checkbox is forced visible and
     * its checked state comes from isSelected, so every rebind redraws it from the flag.
     */
    protected void bindItem(BaseViewHolder helper, Trainer.Course item) {
      helper.setText(R.id.tv_title, item.no_text + item.title)
        .setVisible(R.id.cb_course, true);
      helper.getView(R.id.ll_item).setOnClickListener(v -> toggleSelect(item, v));
      ((CheckBox)helper.getView(R.id.cb_course)).setChecked(item.isSelected());
    }

    /**
     * Flips is_selected between 1 and 0, then redraws every row so each checkbox follows its flag
     * and refreshes the select-all label.
     */
    private void toggleSelect(Trainer.Course item, View v) {
      if (item.isSelected()) {
        item.is_selected = 0;
      } else {
        item.is_selected = 1;
      }
      updateSelectAllText();
      notifyDataSetChanged();
      updateSelectAllText();
    }
  }

  /**
   * Created on the first tap of the more button and reused on later taps.
   */
  PopPracticeExit exitPopup;

  public void onClick(View v) {
    // Drops taps that doubleClick reports as repeats.
    if (doubleClick()) return;
    switch (v.getId()) {
      case R.id.ibtn_back:
        onBackPressed();
        break;
      case R.id.ibtn_more:
        if (exitPopup == null) {
          exitPopup = new PopPracticeExit(mContext);
          exitPopup.setConfirmListener(this::exitTrainer);
        }
        exitPopup.showFullScreen();
        break;
      case R.id.tv_select_all:
        if (trainer == null || checkNull(trainer.trainer_courses)) return;
        // The current label picks the direction. While it reads "全选", every course is selected and
        // the label becomes "取消全选". Otherwise every course is cleared and the label goes back to
        // "全选".
        if (tv_select_all.getText().toString().equals("全选")) {
          for (Trainer.Course course : trainer.trainer_courses) {
            course.is_selected = 1;
          }
          tv_select_all.setText("取消全选");
        } else {
          for (Trainer.Course course : trainer.trainer_courses) {
            course.is_selected = 0;
          }
          tv_select_all.setText("全选");
        }
        adapter.notifyDataSetChanged();
        break;
      case R.id.tv_add:
        if (trainer == null || checkNull(trainer.trainer_courses)) return;
        // comma-separated ids of the selected courses
        String ids = "";
        for (Trainer.Course course : trainer.trainer_courses) {
          if (course.isSelected()) {
            // A comma goes only before the second and later ids; for example, selected ids 12 and
            // 15 give "12,15".
            if (ids.length() > 0) {
              ids += ",";
            }
            ids += course.trainer_course_id;
          }
        }
        // When no course is selected a toast asks for one and no request is sent.
        if (ids.length() == 0) {
          showToast("请选择课程");
          return;
        }
        // Sends the trainer id and the joined course ids; onAddSuccess runs only when the response
        // succeeds.
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).addTrainerRecord(trainer.trainer_id,
          ids))
          .subscribe3(this::onAddSuccess);
        break;
    }
  }

  private void exitTrainer(View view) {
    new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).exitingTrainer(trainer.trainer_id))
      .subscribe3(this::onExitSuccess);
  }

  /**
   * The response body is ignored; success just closes the screen.
   */
  private void onExitSuccess(Object o) throws Exception {
    finish();
  }

  private void onAddSuccess(PracticeCourseAddBean data) throws Exception {
    // Closes this screen and opens the play screen for the trainer record id the server returned.
    finish();
    startActivity(PracticePlayActivity.newIntent(mContext, data.trainer_record_id));
  }

  /**
   * The label reads "全选" if at least one course is unselected and "取消全选" only when all are
   * selected. For example, three courses with one unchecked give "全选".
   */
  private void updateSelectAllText() {
    boolean hasUnselected = false;
    for (Trainer.Course course : trainer.trainer_courses) {
      if (!course.isSelected()) {
        hasUnselected = true;
        break;
      }
    }
    tv_select_all.setText(hasUnselected ? "全选" : "取消全选");
  }
}
