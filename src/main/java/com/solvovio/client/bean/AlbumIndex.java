/*
 * Holds album lists for a listing response on a ResultData parameterised with itself. The hot and
 * new lists are private and reached only through getter/setter pairs named HotData and NewData,
 * while albums stays public.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 专辑列表
 */
public class AlbumIndex extends ResultData<AlbumIndex> {

    public List<AlbumBean> albums;
    /**
     * Kept private so callers go through getHotData and setHotData; both lists are null on a fresh
     * instance.
     */
    private List<AlbumBean> hot_albums;
    private List<AlbumBean> new_albums;

    public List<AlbumBean> getHotData() {
        return hot_albums;
    }

    public void setHotData(List<AlbumBean> hot_albums) {
        this.hot_albums = hot_albums;
    }

    public List<AlbumBean> getNewData() {
        return new_albums;
    }

    public void setNewData(List<AlbumBean> new_albums) {
        this.new_albums = new_albums;
    }
}
