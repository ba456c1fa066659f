/*
 * Holds refund details for one order: the amount as a float, a description and goods name,
 * timestamped refund records and the selectable reasons as DictBean entries.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderRefundBean {
    public float refund_money;
    public String refund_desc;
    public String goods_name;
    public List<Record> refund_records;
    public List<DictBean> refund_reasons;

    public class Record {
        public String title;
        public String content;
        /**
         * A long with no unit fixed by this class; it is 0 when unset.
         */
        public long record_time;
        public int record_status;
    }

}
