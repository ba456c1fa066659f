/*
 * Carries study statistics text plus two Trainer lists, the main trainers and recommend_trainers.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeListBean {

    /**
     * study_num : 32
     * bg_img :
     * study_title : 今日在线学习 2395 人
     * empty_text :
     */

    public StudyInfo study_info;
    public List<Trainer> trainers;

    public List<Trainer> recommend_trainers;

    /**
     * All four values are Strings, including the study_num count.
     */
    public class StudyInfo {
        public String study_num;
        public String bg_img;
        public String study_title;
        public String empty_text;
    }
}
