/*
 * Holds a study-plan screen's data: share card fields, a status with text and percentage, and
 * three lists of plans. study_plans uses StudyPlan, while completed and uncompleted plans both use
 * UncompletedPlan. The two plan types have the same fields, declared in a different order. Each
 * plan carries its own list of PlanItem lessons with completion and play data.
 */
package com.solvovio.client.bean;

import java.util.List;

public class StudyPlanBean {
    public ShareInfo share_data;
    public int status;
    public String text;
    public String percentage;
    public String title;
    public List<StudyPlan> study_plans;
    /**
     * Uses the same element type as uncompleted_plans, so both lists can be read with the same
     * code.
     */
    public List<UncompletedPlan> completed_plans;//已完成
    public List<UncompletedPlan> uncompleted_plans;//未完成

    /**
     * Like the other nested types here, a non-static inner class, so each instance keeps a
     * reference to an enclosing StudyPlanBean.
     */
    public class StudyPlan {
        public int study_plan_id;
        public int course_id;
        public int user_id;
        public int plan_config_id;
        public int is_complete;
        public String course_img;
        public String course_title;
        public String sponsor_name;
        public String date;
        /**
         * A plain boolean, unlike is_complete and the other flags, which are ints.
         */
        public boolean is_open;//打开状态
        public List<PlanItem> plan_items;
    }
    public class PlanItem{
        public int plan_id;
        public int lesson_id;
        public int plan_item_id;
        public String lesson_title;
        public String lesson_url;
        public int  type;
        public int  lesson_type;
        public String file_length;
        public String file_length_text;
        public int play_time;
        public int is_complete;
        public String sponsor_name;
    }
    public class UncompletedPlan{
        public int  study_plan_id;
        public int  course_id;
        public int  user_id;
        public int  plan_config_id;
        public String  course_img;
        public String  course_title;
        public String  date;
        public String  sponsor_name;
        public int  is_complete;
        public boolean is_open;//打开状态
        public List<PlanItem> plan_items;
    }
    /**
     * Groups the user, count, text and QR code fields of share_data.
     */
    public class ShareInfo{
        public String  user_name;
        public String  avatar;
        public int  learning_days;
        public int  daily_num;
        public int  completed_num;
        public String  app_text;
        public String  qr_code_url;
        public String  date_text;
        public String  text;
        public String  app_desc;
    }
}
