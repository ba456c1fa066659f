/*
 * Holds the music-theory lore list, a banner image and a more_url; in the sample both more_url and
 * each detail_url are relative paths.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 首页-改编练习-乐理
 */

public class PracticeKnowledgeBean {


    /**
     * lores : [{"lore_id":"5","title":"音程分类","detail_url":"/music/more/lore/5","pv":88526}]
     * more_url : /music/more/lore
     */

    public String more_url;

    public BannerInfo banner_info;
    /**
     * lore_id : 5
     * title : 音程分类
     * detail_url : /music/more/lore/5
     * pv : 88526
     */

    public List<Lore> lores;

    public class BannerInfo {
        public String img;
    }

    /**
     * pv is a String here, although the sample shows it as a bare number such as 88526.
     */
    public class Lore {
        public String lore_id;
        public String title;
        public String detail_url;
        public String pv;
    }
}
