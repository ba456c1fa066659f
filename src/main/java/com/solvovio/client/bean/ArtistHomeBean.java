package com.solvovio.client.bean;

/**
 * 艺术家主页
 */
public class ArtistHomeBean {

    /**
     * 艺术家动态(ArtistBean.artist_news 的元素)
     */
    public static class News {
    }
}
