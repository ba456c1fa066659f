/*
 * One page of liked songs: PageInfo plus MusicEntity entries under likes.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

import java.util.List;

public class SongLikeBean {


    /**
     * page_no : 1
     * page_size : 10
     * total_page : 1
     * total_size : 10
     */

    public PageInfo page_info;


    public List<MusicEntity> likes;
}
