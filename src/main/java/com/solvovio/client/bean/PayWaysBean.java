/*
 * Describes the payment choice screen for one order: order number, price text, result urls, int
 * flags for payment password and mobile binding, and a list of PayWays, each with two tips, price
 * text and a type string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PayWaysBean {
    public String order_num;
    public String price_text;
    public int to_type;
    public String error_url;
    public String success_url;
    public List<PayWays> pay_ways;
    /**
     * have_payment_password and is_bind_mobile are plain ints with no range checks; both are 0
     * when unset.
     */
    public int have_payment_password;
    public String mobile_text;
    public int is_bind_mobile;

    public class PayWays {
        public String tip1;
        public String price_text;
        public String tip2;
        public String type;
    }

}
