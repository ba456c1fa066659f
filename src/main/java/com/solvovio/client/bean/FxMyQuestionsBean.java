/*
 * A paged list of questions, each with text, image URLs and one Answer object.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxMyQuestionsBean {
    public String empty_text;
    public PageInfo page_info;
    public List<Questions> questions;

    public class Questions {
        public String question_id;
        public String content;
        public String[] question_imgs;
        public Answer answer;

    }

    public class Answer {
        public String answer_avatar;
        public String answer_name;
        public String answer_time;
        public String answer_content;
        public int is_show;

        public String[] answer_imgs;

        /**
         * Shown only when is_show is 1. Any other value hides the answer.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }
}
