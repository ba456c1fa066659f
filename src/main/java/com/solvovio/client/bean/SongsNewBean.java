/*
 * A ResultData subclass parameterized with itself, carrying a banner image and a song list.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.network.ResultData;

import java.util.List;

public class SongsNewBean extends ResultData<SongsNewBean> {

    public String banner_img;



    public List<MusicEntity> songs;

}
