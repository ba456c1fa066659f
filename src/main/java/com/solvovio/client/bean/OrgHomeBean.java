/*
 * Represents an organisation home page as a HeaderInfo block with profile, location and share
 * data, plus a list of Modules, each a typed section whose items are untyped.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrgHomeBean {
    public HeaderInfo header_info;
    public List<Modules> modules;

    public class HeaderInfo {
        public String id_no;
        public int show_type;
        public String content_url;
        /**
         * lng and lat are strings, so callers must parse them before numeric use; they are null
         * when absent.
         */
        public String lng;
        public String curt_desc;
        public String star;
        public String org_video_url;
        public String lat;
        public ShareInfoBean share_info;
        public String address;
        public String name;
        public String user_id;
        public String bg_url;
        public String logo;
    }

    public class Modules {
        public int type;
        public int more_type;
        public String more_url;
        public String name;
        /**
         * Items are typed only as Object, so consumers must inspect or convert each entry
         * according to the module's type.
         */
        public List<Object> items;

        /**
         * Any non-zero more_type counts as having more, not only 1; only 0 returns false.
         */
        public boolean showMore() {
            return more_type != 0;
        }
    }

}
