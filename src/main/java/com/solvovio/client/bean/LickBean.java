/*
 * Holds a like id and an is_like flag, where isLike is true only when the flag equals 1.
 */
package com.solvovio.client.bean;

public class LickBean {
    public int like_id;
    public int is_like;

    public boolean isLike() {
        return is_like == 1;
    }
}
