/*
 * Describes one album with its songs, artist, purchase and share data, plus a recommend module
 * whose list reuses the same Album type, so a recommended album carries every Album field.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

import java.util.List;

public class AlbumDetail {

    public Album album;
    public RecommendModule recommend_module;

    public class RecommendModule {
        public List<Album> album_recommends;
    }

    public class Album {
        public String album_id;
        public String name;
        public String img;
        public String id_no;

        public String banner_img;
        //数组,此专辑标签
        public String[] label_names;

        //专辑类型
        public int album_type;
        public List<ImgText> img_texts;

        public String artist_name;
        public String artist_img;
        //作品数
        public String songs_num_text;
        public String upload_time_text;
        public BuyInfo buy_info;
        public PayInfo pay_info;

        public ShareInfoBean share_info;
        //简介
        public String owner_desc;

        /**
         * Songs reuse the database MusicEntity type rather than a bean of this package.
         */
        public List<MusicEntity> songs;
        /**
         * Starts as true for each newly constructed Album; nothing in this class changes it.
         */
        public boolean downloaded = true;
    }

    public class BuyInfo {
        public String btn_text;
        /**
         * 购买价格文案
         */
        public String price_text;
        //按钮状态
        public int btn_status;
        //是否显示
        public int is_show;

        public boolean isShow() {
            // Only is_show equal to 1 counts as shown; any other number gives false.
            return is_show == 1;
        }
    }

}
