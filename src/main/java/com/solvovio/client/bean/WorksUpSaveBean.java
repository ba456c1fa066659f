/*
 * Mutable upload draft with a getter and a setter for each field, so a form can fill it in piece
 * by piece before it is saved locally as json. UserPrefs.getWorksUp and setWorksUp keep such a
 * json string under the works_up key.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 作品上传草稿, 以 json 保存在本地
 */
public class WorksUpSaveBean {
    private String picture_address;
    private String product_name;
    private String product_detail;
    /**
     * is_original and product_type are int codes, the same types as the fields of the same names
     * in WorksStatusBean.
     */
    private int is_original;
    private int product_type;
    private String galley_address;
    /**
     * A list of strings named url; WorksBean and WorksStatusBean name their list of strings
     * musicscore_address instead.
     */
    private List<String> url;

    public String getPicture_address() {
        return picture_address;
    }

    public void setPicture_address(String picture_address) {
        this.picture_address = picture_address;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public int getIs_original() {
        return is_original;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getGalley_address() {
        return galley_address;
    }

    public void setGalley_address(String galley_address) {
        this.galley_address = galley_address;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
