/*
 * Page of complaint records with paging info. Each record holds the ids of the related comment,
 * dynamic and coterie, plus display text.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 描述:投诉
 */
public class ComplainBean {
    public List<Complain> complaints;
    public PageInfo page_info;

    /**
     * Inner class, so each Complain needs an enclosing ComplainBean instance.
     */
    public class Complain {
        public String title;
        public String desc;

        public int complaint_id;//": "13",
        public String time_text;//": "10月09日",
        public int comment_id;//": "445",
        public int dynamic_id;//": "1314",
        public int coterie_id;//": "1",
        public String status_text;//": "审核中",

        public String complaint_title;//": "投诉圈子",

    }
}
