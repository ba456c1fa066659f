/*
 * A plain holder for one news entry: id, title, creation-time text, link url and image url, all as
 * strings.
 */
package com.solvovio.client.bean;

public class OrgNews {
    public String news_id;
    public String title;
    public String created_at_text;
    public String url;
    public String img;
}
