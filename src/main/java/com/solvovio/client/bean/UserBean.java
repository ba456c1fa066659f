/*
 * User profile: account data (id, name, avatar, mobile and a membership flag) and student details
 * such as real name, sex, birthday, contact and emergency contact. It extends ResultData
 * parameterized with itself. mobile is the only field with a setter; every other field is
 * read-only through getters.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

/**
 * 用户信息; 学生信息接口直接返回本类, data 中为用户
 */
public class UserBean extends ResultData<UserBean> {
    private String user_id;
    private String username;
    private String avatar;
    private String mobile;
    /**
     * An int flag rather than a boolean.
     */
    private int is_member;
    private String real_name;
    /**
     * 0 男, 1 女
     */
    private int sex;
    /**
     * 生日(秒级时间戳)
     */
    private String birthday;
    private String contact_way;
    private String address;
    private String emergency_contact;
    private String relation;
    private String emergency_way;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Changes only this object. App.user is a shared static field, so when it refers to this
     * object, the change is seen by every reader of App.user.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_member() {
        return is_member;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContact_way() {
        return contact_way;
    }

    public String getAddress() {
        return address;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public String getRelation() {
        return relation;
    }

    public String getEmergency_way() {
        return emergency_way;
    }
}
