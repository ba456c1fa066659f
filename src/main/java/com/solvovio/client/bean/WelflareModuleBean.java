/*
 * Read-only holder for one welfare-page module entry: title, icon URL, an int module type and a
 * web URL, each exposed only through a getter.
 */
package com.solvovio.client.bean;

/**
 * 福利页模块入口
 */
public class WelflareModuleBean {
    private String title;
    private String icon_url;
    private int module_type;
    private String web_url;

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getModule_type() {
        return module_type;
    }

    public String getWeb_url() {
        return web_url;
    }
}
