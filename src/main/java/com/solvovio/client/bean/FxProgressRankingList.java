/*
 * Holds a progress ranking: the user's own rank and name, plus a list of entries, each with an
 * is_own int flag and number and time texts.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxProgressRankingList {
    public String dry_run_id;
    public String title;
    public OwnInfo own_info;
    public List<SubjectProgresses> subject_progresses;

    public class SubjectProgresses {
        public int is_own;
        public String no;
        public String num;
        public String num_text;
        public String time_text;
        public String user_name;
    }

    public class OwnInfo {
        public String ranking;
        public String user_name;
    }

}
