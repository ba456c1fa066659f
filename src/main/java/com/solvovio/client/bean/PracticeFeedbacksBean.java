/*
 * Holds a feedback prompt's title and subtitle plus the selectable feedback options, each an id
 * and a content text.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeFeedbacksBean {

    /**
     * title : 知道了，以后注意坚持
     * sub_title : 知道了，以后注意坚持
     * trainer_feedbacks : [{"trainer_feedback_id":"1","content":"知道了，以后注意坚持"},{"trainer_feedback_id":"3","content":"我还在犹豫"},{"trainer_feedback_id":"2","content":"上课不方便"}]
     */

    public String title;
    public String sub_title;
    public List<Feedback> trainer_feedbacks;


    /**
     * One option with a String id; in the sample the ids come as 1, 3, 2, so list position and id
     * differ.
     */
    public class Feedback {
        public String trainer_feedback_id;
        public String content;
    }
}
