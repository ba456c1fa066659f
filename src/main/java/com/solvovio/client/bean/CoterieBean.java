/*
 * Response holding coterie lists and paging info, extending ResultData parameterised with its own
 * type. Both coteries and coterie_users use the same Coterie shape. Alongside the received fields,
 * that shape has an isChecked flag that starts false.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 描述:圈子
 */
public class CoterieBean extends ResultData<CoterieBean> {

    public List<Coterie> coteries;
    public List<Coterie> coterie_users;
    public PageInfo page_info;

    /**
     * Inner class, so creating one requires an enclosing CoterieBean instance.
     */
    public class Coterie {

        public String title;
        public String avatar;
        public String slogan;

        public int category_id;
        //": "2",
        public String category_name;
        //": "音乐",
        public int coterie_id;
        //": "7",
        public int show_in;
        //": 1, // 1首页列表，2我加入的圈子列表，-1,不在首页列表也不在我加入的圈子列表
        public int role_type;
        //": "2",
        public String role_type_text;
        public int dynamic_num;
        //": "894", //个人动态数量
        public int user_id;
        //": "107",
        public int care_num;
        //": "1", //关注数量
        public String created_at;
        public int status;
        //": "5",
        public String level;
        public int is_ban;
        //": "0",
        public String ban_time;
        public int coterie_user_id;
        public int is_care;
        //": "0", // 1：我关注了（我关注的人），0：未关注
        public boolean isChecked = false;


    }
}
