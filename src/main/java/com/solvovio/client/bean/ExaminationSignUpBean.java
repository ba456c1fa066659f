/*
 * Sign-up options: subjects, levels with a product and price, and tracks grouped into
 * ExaminationCourseBean. Unlike ExaminationDataBean, the tracks here are groups, and the levels
 * come from the level_list key.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 考级报名: 可报科目、级别和曲目
 */
public class ExaminationSignUpBean extends ResultData<ExaminationSignUpBean> {
    private List<CourseListBean> course_list;
    private List<LevelBean> level_list;
    private List<ExaminationCourseBean> tracks_list;

    public List<CourseListBean> getCourseList() {
        return course_list;
    }

    public List<LevelBean> getLevelList() {
        return level_list;
    }

    public List<ExaminationCourseBean> getTracksList() {
        return tracks_list;
    }
}
