/*
 * Read-only answer to the sign-up and entry-state query. status picks the case and url serves the
 * scan-code cases. The product fields bring an already submitted entry back so it can be edited.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 活动报名与作品状态: 1 已报名可上传, 2/3 需扫码(url), 4 未报名; 编辑时带回已提交的作品
 */
public class WorksStatusBean {
    private int status;
    private String url;
    /**
     * This is a long here, whereas WorksBean keeps its id as an int.
     */
    private long product_id;
    private String product_name;
    private String product_detail;
    private String picture_address;
    private String galley_address;
    private List<String> musicscore_address;
    /**
     * is_original and product_type are int codes, read as they are through the getters below.
     */
    private int is_original;
    private int product_type;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public long getProduct_id() {
        return product_id;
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

    public int getIs_original() {
        return is_original;
    }

    public int getProduct_type() {
        return product_type;
    }
}
