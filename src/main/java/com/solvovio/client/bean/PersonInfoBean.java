/*
 * Wraps one PersonalInfo block with avatar, name, slogan and background image strings and the int
 * care_num, show_complaint and care_status fields; personal_info stays null until set.
 */
package com.solvovio.client.bean;

public class PersonInfoBean {
    public PersonalInfo personal_info;

    public class PersonalInfo {
        public String avatar;
        public String name;
        public String slogan;
        public int care_num;
        public String bg_img;
        public int show_complaint;
        public int care_status;
    }

}
