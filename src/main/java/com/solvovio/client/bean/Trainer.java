/*
 * Holds a training program with its course list, text counts and durations, some split into a
 * number and a unit, plus share info. Both Trainer and its Course entries implement Serializable.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class Trainer implements Serializable {

    public String trainer_id;
    public String category_id;
    public String cover_url;
    public String bg_url;
    public String title;
    public String sub_title;
    public String desc;
    public String people_num;
    public String people_num_text;
    public String class_hour;
    public String class_hour_unit;
    public String class_hour_num;
    public String avg_duration;
    public String avg_duration_unit;
    public String avg_duration_num;

    public List<Course> trainer_courses;
    public ShareInfoBean share_info;
    public String trainer_user_id;

    /**
     * Course is a non-static inner class, so serializing a Course also serializes the Trainer it
     * belongs to.
     */
    public class Course implements Serializable {
        public String trainer_id;
        public String course_id;
        public String trainer_course_id;
        public String trainer_video_id;
        public String video_url;
        public String no_text;
        public String tip;
        public int is_selected;
        public String progress_text;
        public String start_time;
        public String video_duration;
        public String duration_text;
        public String title;
        public int count_down;
        public int prev;
        public int next;
        public int duration_start;

        public String getProgressAndTitle(){
            // Joins the two with a single space; a null part appears as the text "null", so "3/10"
            // and "Intro" give "3/10 Intro".
            return progress_text+" "+title;
        }

        public boolean isSelected() {
            // Only 1 counts as selected; 0 or any other value gives false.
            return is_selected==1;
        }
    }
}
