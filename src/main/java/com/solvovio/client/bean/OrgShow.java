/*
 * Keeps one show listing with id, type, category, title, cover and next-time fields, and exposes
 * the id through getShowId rather than only the raw field.
 */
package com.solvovio.client.bean;

public class OrgShow {
    public String show_id;
    public int show_type;
    public String category_name;
    public String title;
    public String cover_url;
    public String next_time_text;
    public long next_time;

    public String getShowId() {// 演出id会转成1.0而不是1，先这么兼容下
        // A null id returns null instead of throwing from replace.
        if (this.show_id == null) return null;
        // String.replace strips every occurrence of ".0", so "1.0" becomes "1"; an id without that
        // text comes back unchanged.
        return this.show_id.replace(".0", "");
    }
}
