/*
 * One exam level: the numeric level together with a product id, product name and price text.
 */
package com.solvovio.client.bean;

/**
 * 考级级别
 */
public class LevelBean {
    private int level;
    private String product_id;
    private String product_name;
    private String price_text;

    public int getLevel() {
        return level;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice_text() {
        return price_text;
    }
}
