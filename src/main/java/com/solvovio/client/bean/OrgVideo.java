/*
 * A plain holder for one video entry: image, title, category and play-count text as strings, plus
 * an int video_id.
 */
package com.solvovio.client.bean;

public class OrgVideo {
    public String img;
    public String title;
    public String category_name;
    public String play_num_text;
    public int video_id;
}
