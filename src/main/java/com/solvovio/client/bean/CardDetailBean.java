/*
 * Wraps a single CardsBean.Card under the field voucher_seller.
 */
package com.solvovio.client.bean;

public class CardDetailBean {

    public CardsBean.Card voucher_seller;

}
