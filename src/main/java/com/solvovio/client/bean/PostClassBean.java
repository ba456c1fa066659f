/*
 * A course as a teacher creates or edits it. Most fields are public and writable, while the
 * display names for category, type, level, province and city are private with getters only,
 * alongside the raw btype, type, level, province and city values. time holds the lessons as
 * TimeBean items. The class is Serializable, which works because TimeBean is Serializable too.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师发布/编辑的课程
 */
public class PostClassBean implements Serializable {
    public String id;
    /**
     * online / offline / activity / 15(录播)
     */
    public String class_type;
    public String title;
    public String content;
    public String category_id;
    private String btype_name;
    private String type_name;
    private String level_name;
    public String type;
    public String btype;
    public String level;
    /**
     * An int, while the online price, offline price and head count below are strings.
     */
    public int isonline;
    public String onlinemoney;
    public String offlinemoney;
    public String offlinepeoplenum;
    public String province;
    public String city;
    private String province_name;
    private String city_name;
    public String address;
    public String img;
    /**
     * A separate array of images, beside the single img string.
     */
    public String[] imgs;
    public List<TimeBean> time;
    /**
     * An int flag; try_video_url holds the trial video that goes with it.
     */
    public int can_try;
    public String try_video_url;
    /**
     * 审核未通过原因
     */
    public String reason_desc;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtype_name() {
        return btype_name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getType() {
        return type;
    }

    public String getBtype() {
        return btype;
    }

    public String getLevel() {
        return level;
    }

    public String getOnlinemoney() {
        return onlinemoney;
    }

    public String getOfflinemoney() {
        return offlinemoney;
    }

    public String getOfflinepeoplenum() {
        return offlinepeoplenum;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public List<TimeBean> getTime() {
        return time;
    }
}
