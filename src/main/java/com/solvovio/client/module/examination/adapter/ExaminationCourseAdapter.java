/*
 * Each row shows a group name and rebuilds one CheckBox per item of that group inside ll_projects.
 * Clicks do not rely on the box's own toggle: tick() rewrites the beans and refreshes the whole
 * list, so every box is redrawn from isCheck(). A second tap on a ticked item leaves its group
 * with no item ticked.
 */
package com.solvovio.client.module.examination.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.ExaminationCourseBean;
import com.solvovio.client.bean.ExaminationProjectBean;
import com.fewa.xhea.R;

import java.util.List;

/**
 * The track groups of an examination sign-up. Each group lists its tracks, of which one is to be
 * ticked: ticking a track unticks the others of its group.
 */
public class ExaminationCourseAdapter extends BaseQuickAdapter<ExaminationCourseBean, BaseViewHolder> {

    public ExaminationCourseAdapter(List<ExaminationCourseBean> data) {
        super(R.layout.item_examination_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationCourseBean item) {
        helper.setText(R.id.tv_course_name, item.getName());
        LinearLayout projects = helper.getView(R.id.ll_projects);
        // Rows are recycled, so boxes left from the group this row showed before must go; without
        // this they would pile up under each other.
        projects.removeAllViews();
        // A group with a null list still shows its name, with no boxes under it.
        if (item.getList() == null) {
            return;
        }
        for (ExaminationProjectBean project : item.getList()) {
            CheckBox checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.item_examination_project, projects, false);
            checkBox.setText(project.getName());
            checkBox.setChecked(project.isCheck());
            // The listener keeps this row's group and item, so tick() changes the beans and not
            // the view; the refresh it triggers then overwrites whatever state the box toggled
            // itself into.
            checkBox.setOnClickListener(v -> tick(item, project));
            projects.addView(checkBox);
        }
    }

    private void tick(ExaminationCourseBean group, ExaminationProjectBean project) {
        // The new state must be read before the loop, which also clears this item: a ticked item
        // gives check false and the group ends with none ticked, while an unticked one gives true
        // and ends as the only one ticked.
        boolean check = !project.isCheck();
        for (ExaminationProjectBean p : group.getList()) {
            p.setCheck(false);
        }
        project.setCheck(check);
        // A full refresh is needed because convert rebuilds the boxes of each visible group from
        // the beans.
        notifyDataSetChanged();
    }
}
