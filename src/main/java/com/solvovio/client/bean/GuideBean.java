/*
 * Launch-screen ad: show decides whether it appears, with an image, a target url and a title;
 * duration_time and id_no are public fields without getters, while the other fields are read-only.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

/**
 * 启动页广告
 */
public class GuideBean extends ResultData<GuideBean> {
    private boolean show;
    private String guideimg;
    private String url;
    private String title;
    /**
     * 广告展示秒数
     */
    public int duration_time;
    /**
     * 点击跳转的类型与对象
     */
    private String type;
    private String relation_id;
    public String id_no;

    public boolean isShow() {
        return show;
    }

    public String getGuideimg() {
        return guideimg;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getRelation_id() {
        return relation_id;
    }
}
