/*
 * One page of song search results, reusing the database MusicEntity type for each row.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

import java.util.List;

public class SearchMusicList {

    public PageInfo page_info;

    public List<MusicEntity> search_list;
}
