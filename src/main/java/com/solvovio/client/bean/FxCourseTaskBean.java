/*
 * Lists tasks, each with a title, description, id, an int status and a button text, plus a tip and
 * an empty-list text.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxCourseTaskBean {
    public String tip_msg;
    public String empty_text;
    public List<Task> tasks;

    public class Task {
        public String title;
        public String desc;
        public String task_id;
        public int task_status;
        public String go_text;
    }
}
