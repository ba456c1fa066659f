/*
 * Holds a show's detail page data: a Show with its episodes, status, tags, tips and online
 * theatres, plus a pay_order value and the buy options in buy_opt_info. Online theatres hold
 * schedules with sell items and a sponsor, and each episode can carry play model choices that each
 * name a pay order, goods id and order type. Every nested class is Serializable, matching the
 * outer bean.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class ShowDetailBean implements Serializable {
    private Show show;

    private String pay_order;

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public String getPay_order() {
        return pay_order;
    }

    public void setPay_order(String pay_order) {
        this.pay_order = pay_order;
    }

    /**
     * buy_opt_info is a public field with no accessor, unlike the two private fields above.
     */
    public ShowBuyOptInfo buy_opt_info;


    public class Show implements Serializable {

        public int show_id;
        public String title;
        public String cover_url;
        public String category_name;
        public int show_type;
        public String content_url;
        public int is_like;
        public List<Episode> episodes;
        public String hot_text;
        public String price_text;
        public StatusInfo status_info;
        public String default_mode;
        //标签
        public String[] sub_category_names;

        /**
         * Image-and-text blocks reuse the VideoBean.ImgText type.
         */
        public List<VideoBean.ImgText> img_texts;

        public ShareInfoBean share_info;

        /**
         * Only is_like equal to 1 counts as liked.
         */
        public boolean isLike() {
            return is_like == 1;
        }

        public List<Tips> buy_tips;

        public List<OnLineTheatres> online_theatres;
    }


    public class Episode implements Serializable {
        public int episode_id;
        public String title;
        public String cover_url;

        public String episode_url;

        public int free_time;

        public PlayModelInfo play_model_info;

    }


    public class OnLineTheatres implements Serializable {
        public int theatre_id;
        public String theatre_name;
        public String theatre_cover;
        public String address;
        public String servicer_mobile;


        public List<Schedules> schedules;
        public SponsorInfo sponsor_info;

    }

    /**
     * Differs from ShowBuyOptInfo.Schedules: this one uses an int schedule_id and an int
     * start_time, while that one uses a String id and a long day_time.
     */
    public class Schedules implements Serializable {
        public int schedule_id;
        public int sell_mode;
        public String time_desc;
        public int theatre_id;
        public int show_id;

        public int start_time;

        public List<SellItems> sell_items;

    }


    public class SellItems implements Serializable {
        public int sell_mode;
        public int item_status;
        public String item_title;

    }

    public class SponsorInfo implements Serializable {
        public int sponsor_id;
        public int sponsor_type;
        public String sponsor_name;
        public String sponsor_avatar;
        public int is_show;
        public int sponsor_star;
        /**
         * 演出方简介
         */
        public String sponsor_desc;
        public String module_name;
        public String id_no;

    }

    public class PlayModelInfo implements Serializable {
        /**
         * title : 选择点播模式
         */

        public String title;

        public List<PlayModelBean> play_models;

    }

    public class PlayModelBean implements Serializable {
        public int model_id;
        public String model_name;
        /**
         * Each play model carries its own pay_order, separate from the bean's top-level pay_order.
         */
        public String pay_order;
        public String goods_id;
        /**
         * 1 alipay  3wx_app
         */
        public int order_type;
        public int episode_id;
        public String next_page;

        public int font_color;

    }

    /**
     * A separate StatusInfo type from those in SearchList, SearchShowsBean and ShowsBean, and
     * Serializable like the rest of this bean.
     */
    public class StatusInfo implements Serializable {

        public int style;
        public String text;
    }


}
