/*
 * Read-only holder for one welfare-page banner: title, image URL, an int type code and a web URL,
 * each exposed only through a getter.
 */
package com.solvovio.client.bean;

/**
 * 福利页 banner
 */
public class WelflareBannerBean {
    private String title;
    private String banner_url;
    private int banner_type;
    private String web_url;

    public String getTitle() {
        return title;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public String getWeb_url() {
        return web_url;
    }
}
