/*
 * Holds a list of MusicEntity songs in a package-private field with a public getter and setter.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

import java.util.List;

public class SongRootBean {

    List<MusicEntity> song;

    public List<MusicEntity> getSong() {
        return song;
    }

    public void setSong(List<MusicEntity> song) {
        this.song = song;
    }
}
