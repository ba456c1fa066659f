/*
 * Holds VIP status texts, a button text and a list of modules, each with its own titles, notice,
 * image, course list and privilege list.
 */
package com.solvovio.client.bean;

import java.util.List;

public class VipBean {
    public VipInfo vip_info;

    public class VipInfo {
        public int vip_status;
        public String vip_status_text;
        public String user_text;
    }

    public String btn_text;//按钮文字

    public List<Module> modules;

    public class Module {
        /**
         * An int; this class gives no mapping of its values.
         */
        public int module_type;
        public String title;
        public String sub_title;
        public String notice_title;
        public String notice_content;
        public String vip_img;
        public List<Courses> courses;
        public List<Privileges> privileges;
    }

    /**
     * Pairs a privilege text with its image string.
     */
    public class Privileges {
        public String privilege_text;
        public String privilege_img;
    }
}
