/*
 * Carries a title, a subtitle and two separate Category lists, one home and one trainer, either of
 * which stays null until set.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeCategoriesBean {

    public String title;
    public String sub_title;
    public List<Category> home_categories;
    public List<Category> trainer_categories;

}
