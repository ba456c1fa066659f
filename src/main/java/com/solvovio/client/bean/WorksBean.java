/*
 * Read-only holder for one activity entry, also used by the previous/next lookups, where status
 * tells whether an entry exists. It carries the entry's text, its image and gallery addresses, a
 * list of score addresses, and the author's name and avatar.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 活动参赛作品; 上一个/下一个作品接口中 status 为 1 表示存在
 */
public class WorksBean {
    private int id;
    private int status;
    private String product_name;
    private String product_detail;
    private String picture_address;
    private String galley_address;
    /**
     * A list of strings, unlike the single-string picture and gallery addresses.
     */
    private List<String> musicscore_address;
    private String username;
    private String avatar;
    /**
     * The view count is kept as a String, not a number.
     */
    private String view_counts;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public String getPicture_address() {
        return picture_address;
    }

    public String getGalley_address() {
        return galley_address;
    }

    public List<String> getMusicscore_address() {
        return musicscore_address;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getView_counts() {
        return view_counts;
    }
}
