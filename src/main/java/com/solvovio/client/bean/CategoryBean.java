package com.solvovio.client.bean;

/**
 * 音乐分类(MusicAPIService.getCategory)
 */
public class CategoryBean {
}
