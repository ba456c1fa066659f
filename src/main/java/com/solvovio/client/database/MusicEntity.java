/*
 * Serializable record for one song as the client handles it: identity, catalog and pricing fields,
 * display texts, lyric and media links, plus nested lists of options and of play and download
 * modes. Identity rests on song_id alone, through equals, hashCode and the getId/setId pair that
 * alias it. getPlayRecord lazily builds a play record tied to the current song_id, and getHotText,
 * isLike and isCollection turn raw text or int fields into numbers and flags. The nested option
 * and mode classes are inner classes, so each instance carries a hidden reference to the
 * MusicEntity that created it.
 */
package com.solvovio.client.database;

import com.solvovio.client.bean.PayInfo;
import com.solvovio.client.bean.PlayRecordSong;
import com.solvovio.client.bean.ShareInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicEntity implements Serializable {

    /**
     * Changing this value makes previously serialized MusicEntity data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * downloaded and selected are plain flags, false by default, and no method here reads them.
     */
    public boolean downloaded;
    public boolean selected;
    /**
     * Boxed Integer fields stay null when absent, and equals, hashCode and getPlayRecord each
     * handle that in their own way.
     */
    public Integer song_id;
    public Integer special_id;
    public String name;
    public String picture;
    public String url;
    public Integer song_counts;
    public String song_price;
    public String song_zone;
    public String is_pay;
    /**
     * Kept as text, and isCollection treats only the exact value "y" as true.
     */
    public String is_collection;
    public Integer singer_id;
    public Integer is_charge;
    public String owner;
    public String lyric;
    public String aitisatname;
    /**
     * A primitive, so it defaults to 0, and isLike reports true only for 1.
     */
    public int is_like;
    /**
     * getHotText parses this as a float, so it must hold numeric text or be null.
     */
    public String hot_text;
    public String price_text;
    /**
     * Private, with a getter and setter, unlike most neighbouring fields; setOpts stores the list
     * by reference without copying it.
     */
    private List<Options> opts;
    public String artist_name;
    public String play_num;
    public String play_num_text;
    public String owner_desc;

    /**
     * getPlayRecord fills this lazily while it is still null.
     */
    public PlayRecordSong playRecord;

    public ShareInfoBean share_info;

    public String mv_url;

    public String mv_picture;

    public PayInfo pay_info; //支付需要的参数

    private int tokenssss;

    private Integer play_free_time;// 播放免费时长
    private Integer download_free_time;// 下载免费时长
    private PlayModelInfo play_model_info;// 播放模式信息
    private DownloadModelInfo download_model_info;// 下载模式信息

    /**
     * Sets fifteen fields from its arguments. The argument order differs from the field
     * declarations (singer_id comes before special_id, and is_collection before is_pay), so
     * swapping same-typed neighbours still compiles.
     */
    public MusicEntity(Integer song_id, Integer singer_id, Integer special_id,
                       String name, String picture, String url,
                       Integer song_counts, Integer is_charge, String song_price,
                       String song_zone, String is_collection, String is_pay,
                       String owner, String lyric, String aitisatname) {
        this.song_id = song_id;
        this.singer_id = singer_id;
        this.special_id = special_id;
        this.name = name;
        this.picture = picture;
        this.url = url;
        this.song_counts = song_counts;
        this.is_charge = is_charge;
        this.song_price = song_price;
        this.song_zone = song_zone;
        this.is_collection = is_collection;
        this.is_pay = is_pay;
        this.owner = owner;
        this.lyric = lyric;
        this.aitisatname = aitisatname;
    }

    /**
     * Leaves all fields at their defaults: null references, 0 and false.
     */
    public MusicEntity() {
    }

    public List<Options> getOpts() {
        return opts;
    }

    public void setOpts(List<Options> opts) {
        this.opts = opts;
    }

    /**
     * getId and setId read and write song_id itself, so the id and the song id can never differ.
     */
    public Integer getId() {
        return song_id;
    }

    public Integer getSong_id() {
        return song_id;
    }

    public void setId(Integer song_id) {
        this.song_id = song_id;
    }

    public void setSong_id(Integer song_id) {
        this.song_id = song_id;
    }

    public Integer getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(Integer singer_id) {
        this.singer_id = singer_id;
    }

    public Integer getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(Integer special_id) {
        this.special_id = special_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSong_counts() {
        return song_counts;
    }

    public void setSong_counts(Integer song_counts) {
        this.song_counts = song_counts;
    }

    public Integer getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(Integer is_charge) {
        this.is_charge = is_charge;
    }

    public String getSong_price() {
        return song_price;
    }

    public void setSong_price(String song_price) {
        this.song_price = song_price;
    }

    public String getSong_zone() {
        return song_zone;
    }

    public void setSong_zone(String song_zone) {
        this.song_zone = song_zone;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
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


    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public int getTokenssss() {
        return tokenssss;
    }

    public void setTokenssss(int tokenssss) {
        this.tokenssss = tokenssss;
    }

    public void setPlay_free_time(Integer play_free_time) {
        this.play_free_time = play_free_time;
    }

    public void setDownload_free_time(Integer download_free_time) {
        this.download_free_time = download_free_time;
    }

    public void setPlay_model_info(PlayModelInfo play_model_info) {
        this.play_model_info = play_model_info;
    }

    public void setDownload_model_info(DownloadModelInfo download_model_info) {
        this.download_model_info = download_model_info;
    }

    public Integer getPlay_free_time() {
        return play_free_time;
    }

    public Integer getDownload_free_time() {
        return download_free_time;
    }

    public PlayModelInfo getPlay_model_info() {
        return play_model_info;
    }

    public DownloadModelInfo getDownload_model_info() {
        return download_model_info;
    }

    /**
     * As a non-static inner class, each instance needs an enclosing MusicEntity, and serializing
     * it also serializes that outer object.
     */
    public class Options implements Serializable {
        private static final long serialVersionUID = 304L;
        private Integer type;
        private String title;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Groups a title with the download choices; download_models is declared as ArrayList, not
     * List, and both fields are public as well as having accessors.
     */
    public class DownloadModelInfo implements Serializable {
        private static final long serialVersionUID = 300L;
        public String title;
        public ArrayList<DownloadModel> download_models;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDownload_models(ArrayList<DownloadModel> download_models) {
            this.download_models = download_models;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<DownloadModel> getDownload_models() {
            return download_models;
        }
    }

    /**
     * One download choice, with the same shape as PlayModel, including next_page, and its own
     * serialVersionUID.
     */
    public class DownloadModel implements Serializable {
        private static final long serialVersionUID = 301L;
        public Integer model_id;
        public String model_name;
        public String next_page;
        public int font_color;
        public String order_type;
        public String goods_id;

        public int getFont_color() {
            return font_color;
        }

        public void setFont_color(int font_color) {
            this.font_color = font_color;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setModel_id(Integer model_id) {
            this.model_id = model_id;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public void setNext_page(String next_page) {
            this.next_page = next_page;
        }

        public String getNext_page() {
            return next_page;
        }

        public Integer getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }
    }

    /**
     * Play counterpart of DownloadModelInfo, with the same title-plus-list layout.
     */
    public class PlayModelInfo implements Serializable {
        private static final long serialVersionUID = 302L;
        public String title;
        public ArrayList<PlayModel> play_models;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPlay_models(ArrayList<PlayModel> play_models) {
            this.play_models = play_models;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<PlayModel> getPlay_models() {
            return play_models;
        }
    }

    /**
     * One play choice; next_page is declared further down among the methods, but it is an ordinary
     * field like the rest.
     */
    public class PlayModel implements Serializable {
        private static final long serialVersionUID = 303L;
        public Integer model_id;
        public String model_name;
        public int font_color;

        public String order_type;
        public String goods_id;

        public int getFont_color() {
            return font_color;
        }

        public void setFont_color(int font_color) {
            this.font_color = font_color;
        }

        public void setModel_id(Integer model_id) {
            this.model_id = model_id;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }


        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String next_page;

        public String getNext_page() {
            return next_page;
        }

        public Integer getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal even when song_id is null, because this check runs first.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Two distinct objects whose song_id is null are never equal, even if all their other
        // fields match.
        if (song_id == null) {
            return false;
        }

        MusicEntity that = (MusicEntity) o;
        // Only song_id is compared, so two entities that both have song_id 42 are equal even with
        // different names or prices.
        return song_id.equals(that.song_id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0; this stays consistent with equals, because a null-id object only
        // equals itself.
        return song_id == null ? 0 : song_id.hashCode();
    }

    @Override
    public String toString() {
        // Prints the identity, catalog and pricing fields; aitisatname, opts, share_info,
        // pay_info, the mode infos and the display texts are left out.
        return "MusicEntity{" +
                "song_id=" + song_id +
                ", singer_id=" + singer_id +
                ", special_id=" + special_id +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", song_counts=" + song_counts +
                ", is_charge=" + is_charge +
                ", song_price='" + song_price + '\'' +
                ", song_zone='" + song_zone + '\'' +
                ", is_collection='" + is_collection + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", owner='" + owner + '\'' +
                ", lyric='" + lyric + '\'' +
                '}';
    }

    public boolean isCollection() {
        // The comparison is case-sensitive and null-safe, so "Y" or null give false.
        return "y".equals(is_collection);
    }

    public String getOwner_desc() {
        return owner_desc;
    }

    public void setOwner_desc(String owner_desc) {
        this.owner_desc = owner_desc;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    /**
     * Null gives 0; otherwise the text is parsed and rounded half up, so "4.5" gives 5 and "4.4"
     * gives 4, while text that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public int getHotText() {
        if (hot_text == null) {
            return 0;
        }

        return Math.round(Float.parseFloat(hot_text));
    }

    public boolean isLike() {
        return is_like == 1;
    }

    public PlayRecordSong getPlayRecord() {
        // Created once and then reused, so s_id keeps the song_id from the first call even if
        // song_id changes later.
        if (playRecord == null) {
            playRecord = new PlayRecordSong();
            // Concatenation turns the Integer into text, so 42 becomes "42", and a null song_id
            // becomes the text "null".
            playRecord.s_id = song_id + "";
        }
        return playRecord;
    }

    public void setAitisatname(String aitisatname) {
        this.aitisatname = aitisatname;
    }
}
