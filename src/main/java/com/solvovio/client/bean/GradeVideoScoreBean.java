/*
 * Response model for a graded video score, carrying a status code, a message and a nested
 * DistContentBean. DistContentBean holds the comment text, an option total, a list of
 * VideoScoreBean entries and a list of work URL strings. Every field is reached only through its
 * plain getter and setter, with no checks or defaults.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * Passes its own type as the type argument of ResultData, so the inherited fields of ResultData
 * are typed to this bean.
 */
public class GradeVideoScoreBean extends ResultData<GradeVideoScoreBean> {

    private int status;
    private String msg;
    private DistContentBean dist_content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DistContentBean getDist_content() {
        return dist_content;
    }

    public void setDist_content(DistContentBean dist_content) {
        this.dist_content = dist_content;
    }

    /**
     * Being a non-static inner class, each DistContentBean keeps a hidden reference to the
     * GradeVideoScoreBean it was created from, and can only be created through an existing
     * instance.
     */
    public class DistContentBean {

        private String comments;
        /**
         * An int, so it reads 0 when never set rather than null.
         */
        private int grade_option_total;
        /**
         * Stays null until setList runs, so callers must null-check before iterating.
         */
        private List<VideoScoreBean> list;
        private List<String> user_work_url;

        public List<VideoScoreBean> getList() {
            return list;
        }

        public void setList(List<VideoScoreBean> list) {
            this.list = list;
        }

        public List<String> getUser_work_url() {
            return user_work_url;
        }

        public void setUser_work_url(List<String> user_work_url) {
            this.user_work_url = user_work_url;
        }

        public int getGrade_option_total() {
            return grade_option_total;
        }

        public void setGrade_option_total(int grade_option_total) {
            this.grade_option_total = grade_option_total;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

    }
}
