/*
 * Holds a list of ads and optional update-prompt info; each ad turns its int is_show flag into a
 * boolean.
 */
package com.solvovio.client.bean;

import java.util.List;

public class AdsBean {

    public List<Ads> ads;
    public UpdateInfo update_info;

    public class Ads {
        public String type;
        public String banner_url;
        public String next_page;
        public int is_show;
        public String site_url;

        public boolean isShow() {
            // Only the exact value 1 counts as shown; 0, 2 or -1 all give false.
            return is_show == 1;
        }
    }

    public class UpdateInfo {
        public int is_alert;
        public String content;
        public String app_url;
        public String title;
    }

}
