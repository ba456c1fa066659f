/*
 * Course list response that extends ResultData parameterised with its own type. It holds the
 * courses, an empty-state text, paging info, a recommended course, and level and score details.
 * ScoreInfo turns its raw fields into two booleans.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:课程,接口返回根对象
 */
public class CourseBean extends ResultData<CourseBean> {

    public List<Courses> courses;
    public String empty_text;

    public PageInfo page_info;

    public Courses recommend_course;

    public class LevelInfo{
        public String level_text;
        public String level_name;
    }
    public LevelInfo level_info;
    public ScoreInfo score_info;

    public class ScoreInfo implements Serializable{

        public String title;
        public String desc;
        public long time;
        public String total_score;
        public String dry_run_title;
        public String dry_run_text;
        public int is_host;
        public String is_host_text;
        public String dry_run_id;
        public String exam_record_id;
        public String course_subject_id;
        public String resit_exam_text;
        public int resit_exam;

        public boolean isUsable() {
            // Usable unless dry_run_id is exactly "0". A null id counts as usable, because equals
            // is called on the literal.
            return !"0".equals(dry_run_id);
        }
        public boolean isResitAble(){
            // Only resit_exam equal to 1 allows a resit.
            return resit_exam == 1;
        }

    }


}
