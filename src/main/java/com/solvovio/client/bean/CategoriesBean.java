/*
 * Holds categories with paging info on a ResultData parameterised with itself; each category
 * carries a visibility flag that starts true.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

public class CategoriesBean extends ResultData<CategoriesBean> {

    public List<Categories> categories;
    public PageInfo page_info;

    /**
     * Static, so it can be made without a CategoriesBean, unlike the inner PageInfo.
     */
    public static class Categories {
        public String category_img;
        public String category_name;
        public String category_id;
        /**
         * True on construction, so a category counts as shown until setShow(false) is called.
         */
        public boolean isShow = true;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    public class PageInfo {
        public int page_no;
        public int page_size;
        public int total_size;
        public int total_page;
    }

}
