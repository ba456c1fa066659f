/*
 * Exam reference data: subjects, levels and tracks. The getters use camel-case names, while the
 * fields keep the snake_case keys that Gson matches.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 考级资料: 科目、级别和曲目
 */
public class ExaminationDataBean {
    private List<CourseListBean> course_list;
    private List<LevelBean> level;
    private List<TracksListBean> tracks_list;

    public List<CourseListBean> getCourseList() {
        return course_list;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public List<TracksListBean> getTracksList() {
        return tracks_list;
    }
}
