/*
 * Lists subjects, each with an int id and a name.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxSubjectBean {
    public List<FxSubjectinfo> subject_info;

    public class FxSubjectinfo {
        public int user_subject_id;
        public String subject_name;

        /**
         * Any id other than -1, -2 or -3 counts, including 0 and other negatives such as -4.
         */
        public boolean isCourseSubject() {
            return user_subject_id != -1 && user_subject_id != -2 && user_subject_id != -3;
        }
    }
}
