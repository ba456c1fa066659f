/*
 * Wraps one theatre's detail: latitude and longitude as strings, a service phone number, video,
 * cover and logo links, name, description, address, content link and share info.
 */
package com.solvovio.client.bean;

public class TheatreDetailBean {
    public Theatre theatre;

    /**
     * Non-static inner class bound to an enclosing TheatreDetailBean.
     */
    public class Theatre{
        public int theatre_id;
        public int theatre_star;
        public String lat;
        public String lng;
        public String servicer_mobile;
        public String theatre_video;
        public String theatre_cover;
        public String theatre_logo;
        public String theatre_name;
        public String theatre_desc;
        public String address;
        public String content_url;
        public ShareInfoBean share_info;
    }
}
