/*
 * A member of a coterie with role, level, follow and ban state, plus profile fields. isCare turns
 * the is_care code into a boolean.
 */
package com.solvovio.client.bean;

/**
 * 描述:圈子成员
 */
public class CoterieUser {

    public int coterie_user_id;//": "7",
    public int coterie_id;//": "1",
    public int user_id;//": "20",
    public String firstword;//": "A",
    public int is_care;//": 1,//是否关注  1关注
    public int care_user_id;//": "81",
    public int role_type;//": "1",
    public String role_type_text;//": "圈主",
    public String level_text;//": "L2",
    public int status;//": 1,
    public String status_text;//": "open",
    public int is_ban;//": 0,//是否禁言  1禁言
    public String is_ban_text;//"未禁言"
    public int ban_time;//"管理员被禁言剩余时间
    public String ban_time_text;
    public String avatar;
    public String username;
    public String mobile;
    public String email;

    public boolean isCare() {
        // Only is_care equal to 1 counts as following. A value of 0 or any other value returns
        // false.
        return is_care == 1;
    }

}
