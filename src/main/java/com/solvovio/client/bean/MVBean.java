/*
 * Serializable model for one MV. It holds public id, play count, artist, share, play-model and
 * download-model data, plus private fields reached through getters and setters. The nested
 * ShareInfo, PlayModelInfo/PlayModelBean and DownloadModelInfo/DownloadModelBean classes are also
 * Serializable. Because they are non-static inner classes, serializing any of them also serializes
 * the MVBean that encloses it.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * members changes that id and breaks reading older serialized copies.
 */
public class MVBean implements Serializable {

    /**
     * mv_id is a String while id is an int, so the two identifiers are held separately and are
     * never synced here.
     */
    public String mv_id;
    public String play_num;
    public String artist_name;

    public ShareInfo share_info;
    public PlayModelInfo play_model_info;
    public int download_free_time;
    public int play_free_time;
    public DownloadModelInfo download_model_info;


    private int id;
    private int singer_id;
    private String aitisatname;
    /**
     * Public, unlike its neighbours, so it can be read directly or through getMv_picture and
     * setMv_picture with the same result.
     */
    public String mv_picture;
    private int mv_counts;
    private String name;
    /**
     * is_charge is an int while is_pay is a String, so the two flags need different comparisons.
     */
    private int is_charge;
    private int mv_price;
    private String mv_url;
    private String mv_zone;
    private String is_pay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(int singer_id) {
        this.singer_id = singer_id;
    }

    public String getMv_picture() {
        return mv_picture;
    }

    public void setMv_picture(String mv_picture) {
        this.mv_picture = mv_picture;
    }

    public int getMv_counts() {
        return mv_counts;
    }

    public void setMv_counts(int mv_counts) {
        this.mv_counts = mv_counts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public int getMv_price() {
        return mv_price;
    }

    public void setMv_price(int mv_price) {
        this.mv_price = mv_price;
    }

    public String getMv_url() {
        return mv_url;
    }

    public void setMv_url(String mv_url) {
        this.mv_url = mv_url;
    }

    public String getMv_zone() {
        return mv_zone;
    }

    public void setMv_zone(String mv_zone) {
        this.mv_zone = mv_zone;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getAitisatname() {
        return aitisatname;
    }

    public void setAitisatname(String aitisatname) {
        this.aitisatname = aitisatname;
    }

    public void setClass(boolean aClass) {
    }

    /**
     * Separate from the ShareInfoBean used elsewhere. can_share is a plain int, with no helper
     * turning it into a boolean.
     */
    public class ShareInfo implements Serializable {
        public int can_share;//是否可以分享
        public String title;//h5分享标题
        public String desc;//描述
        public String img;//分享图片url
        public String url;//h5分享链接
    }

    public class PlayModelInfo implements Serializable {
        public String title;
        public List<PlayModelBean> play_models;
    }

    /**
     * Has the same fields as DownloadModelBean plus episode_id and pay_orders. Code that handles
     * both cannot treat them as one type, since they share no common parent here.
     */
    public class PlayModelBean implements Serializable {
        public int model_id;
        public int order_type;
        public String next_page;
        public String model_name;
        /**
         * The colour is kept as an int, so its encoding is left to whoever reads it.
         */
        public int font_color;
        public int episode_id;
        public String goods_id;
        public String pay_orders;

    }

    public class DownloadModelInfo implements Serializable {
        public String title;
        public List<DownloadModelBean> download_models;
    }

    public class DownloadModelBean implements Serializable {
        public int model_id;
        public int order_type;
        public String next_page;
        public String model_name;
        public int font_color;
        public String goods_id;
    }


}
