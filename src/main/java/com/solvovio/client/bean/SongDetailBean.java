/*
 * Wraps a single song as the database MusicEntity type.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

/**
 * 歌曲详情
 */
public class SongDetailBean {

    public MusicEntity song;

}
