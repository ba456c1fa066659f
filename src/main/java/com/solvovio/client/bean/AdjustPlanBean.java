/*
 * Holds an int wifi auto-download flag and two course lists, joined and not joined, that share one
 * entry type. Each entry implements MultiItemEntity, so a multi-item list adapter asks it for its
 * view type through getItemType.
 */
package com.solvovio.client.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AdjustPlanBean {
    /**
     * An int flag with no boolean helper here, so callers compare the number themselves.
     */
    public int is_wifi_auto_download;
    public List<JoinedCourse> joined_courses;
    public List<JoinedCourse> not_joined_courses;

    /**
     * An inner class, so each instance needs an enclosing AdjustPlanBean; the same type fills both
     * course lists.
     */
    public class JoinedCourse implements MultiItemEntity {
        /**
         * These are the two view types a multi-item adapter should register layouts for, since
         * getItemType hands back is_actual as it stands.
         */
        public static final int TYPE_ADJUSTABLE = 0;
        public static final int TYPE_ACTUAL = 1;
        public int course_id;
        public int is_actual;
        public String is_actual_text;
        public String id_sign;
        public String lesson_url;
        public String course_title;
        public String course_img;
        public int is_recommend_completed;

        public int is_complete;
        public int daily_num;
        public String joined_daily_num_text;
        public String joined_is_actual_text;
        public int study_plan_id;
        public int learning_days;

        public int not_joined_daily_num;
        public String not_joined_daily_num_text;
        public String start_title;

        public int edit_sign;
        public int total_num;

        public int config_item_id;
        public int joined_daily_num;

        /**
         * The item type is is_actual unchanged, so 0 matches TYPE_ADJUSTABLE and 1 matches
         * TYPE_ACTUAL. Any other value matches neither.
         */
        @Override
        public int getItemType() {
            return is_actual;
        }
    }
}
