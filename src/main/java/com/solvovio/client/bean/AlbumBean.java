/*
 * Album record with public fields for id, name, artist name and image.
 */
package com.solvovio.client.bean;

/**
 * 专辑
 */
public class AlbumBean {
    public String album_id;
    public String name;
    public String artist_name;
    public String img;
}
