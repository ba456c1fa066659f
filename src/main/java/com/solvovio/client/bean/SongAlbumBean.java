/*
 * Holds a related album or song entry with mostly String fields, a boxed Integer big_type and a
 * nested PayInfo.
 */
package com.solvovio.client.bean;

import com.solvovio.client.utils.AppUiUtils;

/**
 * 相关专辑
 */
public class SongAlbumBean {
    public String id;

    public String album_id;
    public String aitisatname;


    /**
     * Boxed Integer, so it can be null, unlike an int field that defaults to 0.
     */
    public Integer big_type;
    public String hot_text;

    /**
     * Returns hot_text passed through AppUiUtils.formatRoundedNumber; the raw field itself stays
     * unchanged.
     */
    public String getHotText() {
        return AppUiUtils.formatRoundedNumber(hot_text);
    }

    public String img;

    public String is_collection;
    public String mv_id;
    public String artist_name;
    public String play_num;
    public String lyric;
    public String name;
    public String picture;
    public String url;
    public String is_charge;
    public String relation_id;
    public String song_id;
    public String song_price;
    public String song_zone;
    public String is_pay;
    public PayInfo pay_info;

    public String owner_desc;
    public String mv_picture;
    public String special_id;
    public String play_num_text;
    public String song_counts;

}
