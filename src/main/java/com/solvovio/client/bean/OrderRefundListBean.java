/*
 * Lists lessons for a refund, each reduced to a lesson id string and a time description string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderRefundListBean {
    public List<Bean> lessons;

    public class Bean {
        public String lesson_id;
        public String time_desc;
    }

}
