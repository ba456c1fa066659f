/*
 * Holds four lists of SongAlbumBean entries, albums, albums_songs, songs and mvs, on a ResultData
 * parameterised with itself.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 专辑详情的相关 数据
 */
public class AlbumsSongsBean extends ResultData<AlbumsSongsBean> {

    public List<SongAlbumBean> albums;
    public List<SongAlbumBean> albums_songs;
    public List<SongAlbumBean> songs;
    public List<SongAlbumBean> mvs;
}
