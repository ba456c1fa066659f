package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 老师列表
 */
public class ArtistBean2 extends ResultData<ArtistBean2> {

    public List<Artist> artists;
    public List<Artist> hot_artists;
    public List<Artist> follows;
    public PageInfo page_info;

    public class Artist {

        public String  id_no;
        public String artist_id;
        public String artist_name;
        public String hot_text;
        public String artist_desc;

        public String org_name;  //机构
        public String course_title;  //课程名字
        public String sub_desc; //额外描述

        public String artist_img;

        public String category_name;    //艺术家分类名字
        public String[] category_names;    //艺术家分类名字

        public String artist_slogan;
        public int artist_level;  //0 普通
        /**
         * Plain booleans defaulting to false, unlike the 0/1 int flags nearby.
         */
        public boolean showLine;
        public boolean showHot;
        public int is_follow;

        /**
         * Only is_follow == 1 counts as followed.
         */
        public boolean isFollow() {
            return is_follow == 1;
        }

        /**
         * True for any nonzero artist_level, negatives included.
         */
        public boolean showV() {
            return artist_level != 0;
        }
    }

}
