/*
 * Promoter page data: a URL, price text, the number joined and the share card to use, all read
 * through getters.
 */
package com.solvovio.client.bean;

/**
 * 推广大使
 */
public class AmbassadorBean {
    private String url;
    private String price_text;
    private String join_num;
    private ShareInfo share_info;

    public String getUrl() {
        return url;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getJoin_num() {
        return join_num;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    /**
     * Share card details; can_share is an int flag rather than a boolean, so callers compare it
     * with a number.
     */
    public static class ShareInfo {
        public int can_share;
        public String title;
        public String desc;
        public String img;
        public String url;
    }
}
