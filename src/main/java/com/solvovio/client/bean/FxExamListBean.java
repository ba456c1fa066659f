/*
 * Carries a run's result and its questions. Four lists share the Exam type. Each Exam holds its
 * title as Content pieces and its options as Option objects, whose texts are Content pieces too,
 * along with the correct answer and the user's own answer.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxExamListBean {
    public String dry_run_id;
    public String dry_run_title;
    public String ranking;
    public String ranking_text;
    public String score;
    public String exam_record_id;
    public List<Exam> exercises;
    public List<Exam> task_exercises;
    public List<Exam> answer_records;
    public List<Exam> task_records;

    public class Exam {
        public String exercise_id;
        public String answer;
        public String analysis;
        public String answer_text;
        public String[] imgs;
        public String video;
        public int type;

        public String own_answer;
        public String own_answer_text;
        public String status_text;
        public int status; // 0 错误 1 正确

        public List<Content> title_data;
        public List<Option> contents;

        public List<Content> title;

        /**
         * Starts false and is not tied to status.
         */
        public boolean checked;

        /**
         * Only status 1 counts as correct. Any other value, including the unset 0, counts as
         * wrong.
         */
        public boolean isCorrect() {
            return status == 1;
        }

    }

    public class Option {
        public List<Content> option_content;
        public String option_no;
    }


    /**
     * type is a free string, and w and h are ints sized alongside the content.
     */
    public class Content {
        public String type; // image, text
        public String content;

        public int w;
        public int h;
    }

    public class Answer {
        public String exercise_id;
        public String answer;
        public String own_answer;
    }
}
