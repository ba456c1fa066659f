/*
 * Holds two string values, a token id and a payment URL, in public fields.
 */
package com.solvovio.client.bean;

public class AbcOrderBean {
    public String token_id;
    public String payment_url;
}
