/*
 * One activity: its id, name and cover, a count, detail images, a button label with an int button
 * status, and the entries taking part as WorksBean items, all read-only through getters.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 活动
 */
public class ActivityBean {
    private long activity_id;
    private String activity_name;
    private String activity_cover;
    /**
     * Kept as text, not as a number, so callers display it as given.
     */
    private String count;
    /**
     * 活动详情图片
     */
    private List<String> img;
    /**
     * 按钮文字与状态
     */
    private String but;
    private int butstatus;
    /**
     * 参赛作品
     */
    private List<WorksBean> list;

    public long getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_cover() {
        return activity_cover;
    }

    public String getCount() {
        return count;
    }

    public List<String> getImg() {
        return img;
    }

    public String getBut() {
        return but;
    }

    public int getButstatus() {
        return butstatus;
    }

    public List<WorksBean> getList() {
        return list;
    }
}
