/*
 * Holds the two string fields of an order response, each null until assigned.
 */
package com.solvovio.client.bean;

public class YWTOrderBean {

    public String ywt_data_json;
    public String ywt_pay_html;
}
