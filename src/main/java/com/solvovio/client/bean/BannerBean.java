package com.solvovio.client.bean;

/**
 * 音乐 banner(MusicAPIService.getBannerList)
 */
public class BannerBean {
}
