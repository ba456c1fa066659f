/*
 * Holds a category tree in which each Category has a children list of the same type and an int
 * selection flag.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CategoriesBean2 {

    public List<Category> categories;

    public class Category {

        public String category_name;
        public String category_id;
        public int be_selected;
        public List<Category> children;

        public boolean isSelected() {
            // Only 1 counts as selected.
            return be_selected == 1;
        }
    }
}
