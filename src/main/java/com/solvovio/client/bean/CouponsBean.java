/*
 * List of user coupons in the Coupon shape, null until set.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CouponsBean {

    public List<Coupon> user_coupons;

}
