/*
 * Detail view of one coterie: its profile and level progress, the admin team with per-member stats
 * and button state, a tip text and a list of admin contacts. All three nested types are inner
 * classes, so each needs an enclosing CoterieDetail instance to be created.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CoterieDetail {

    public Coterie coterie;
    public List<AdminTeam> admin_team;


    public String tip_text;

    public List<AdminUser> admin_users;


    public class Coterie {
        public int user_id;
        public String avatar;
        public String category_name;
        public String title;
        public String notice;
        public int category_id;
        public String slogan;
        public int care_num;//": "4", //点赞数
        public int dynamic_num;//": "56", //个人动态数量
        public int role_type;//": "1", //1我创建的2我管理的3我加入的
        public String role_type_text;//": "我创建的",
        public String level;//": "L1", //等级level
        public int have_red_dot;//": 0, //是否有小红点，1：有0：没有
        /**
         * Progress is held twice, as an int bar value and as a percent string. Nothing here keeps
         * the two in step.
         */
        public int level_progress_bar;//": "5", //进度条进度
        public String level_percent;//": "100%", //进度条进度
        public String level_text;//": "Lv5/10", //等级Lv5/10
        public String team_text;//": "幕后流水\nTeam",
        public int can_release;//": 0, //1可以发布动态，0不能发布动态
    }

    //管理员
    public class AdminTeam {
        public String record_id;
        public int user_id;
        public String avatar;
        public String user_name;
        public String role_type_text;// 角色文本
        public String level;// 等级
        public int dynamic_num;// 动态数
        public String dynamic_num_text;// 动态数文本
        public int care_num;// 点赞数
        public String care_num_text;// 点赞数
        public String percentage;// 百分比文本
        public int button_status;// 按钮，0:不显示按钮,1:解除关系,2:分配班主
        public String time_text;// 时间文本
        public String button_text;// 按钮文本

    }

    /**
     * Admin contact entry. Unlike AdminTeam, it names the field username rather than user_name, so
     * each mapping must use that type's own field name.
     */
    public class AdminUser {
        public int user_id;
        public String avatar;
        public String mobile;
        public String email;
        public String username; //名字
    }

}
