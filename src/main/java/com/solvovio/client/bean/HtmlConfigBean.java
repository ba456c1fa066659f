/*
 * Wraps one HtmlConfig that pairs a page title with ShareInfoBean share details.
 */
package com.solvovio.client.bean;

public class HtmlConfigBean {
    public HtmlConfig html_config;

    public class HtmlConfig {
        public String title;
        public ShareInfoBean share_info;//分享信息
    }
}
