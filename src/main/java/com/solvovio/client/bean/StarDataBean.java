/*
 * Holds three ratings as whole numbers, cut down from the float values passed to the constructor.
 */
package com.solvovio.client.bean;

public class StarDataBean {

    public StarDataBean(float goods, float logictis, float service) {
        // The cast drops the fraction toward zero, so 4.9 becomes 4 and -0.5 becomes 0.
        this.goods = (int) goods;
        this.logictis = (int)logictis;
        this.service = (int)service;
    }

    public int goods;
    public int logictis;
    public int service;
}
