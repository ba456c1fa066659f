/*
 * Exam grade list: dist_content holds one DistContentBean per exam, each with an id, a name and a
 * user_status code.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 考级成绩列表; 与 ResultData 并列带有自己的 status
 */
public class SelectGradeBean extends ResultData<SelectGradeBean> {
    private int status;
    private List<DistContentBean> dist_content;

    public int getStatus() {
        return status;
    }

    public List<DistContentBean> getDist_content() {
        return dist_content;
    }

    public static class DistContentBean {
        /**
         * An int exam id, the same kind of kj_id carried by the entries in VideoSignUpBean.
         */
        private int kj_id;
        private String name;
        /**
         * 2 为等待老师评分
         */
        private int user_status;

        public int getKj_id() {
            return kj_id;
        }

        public String getName() {
            return name;
        }

        public int getUser_status() {
            return user_status;
        }
    }
}
