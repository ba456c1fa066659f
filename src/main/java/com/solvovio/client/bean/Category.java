/*
 * Holds one category's id, name and image, with an int flag read as selected only when it equals
 * 1.
 */
package com.solvovio.client.bean;

//所有分类
public class Category {
    public String category_id;
    public String category_name;
    public int is_selected;
    public String category_img;

    public boolean isSelected() {
        return is_selected == 1;
    }
}
