/*
 * Result of a like toggle: new state, like record id and count as text.
 */
package com.solvovio.client.bean;

public class ClickLikeBean {

    public int is_like;
    public int like_id;
    public String like_num;

}
