/*
 * A plain holder for one artist-style entry: an int style_id and the url, bannerimg, img and title
 * strings.
 */
package com.solvovio.client.bean;

public class OrgArtist {
    public int style_id;
    public String url;
    public String bannerimg;
    public String img;
    public String title;
}
