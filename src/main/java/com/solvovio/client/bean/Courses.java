/*
 * Holds one course or column item as public fields, along with the nested record types its list
 * fields carry, such as schedules, group-buy slots, episodes and recommendation blocks. Callers
 * read and set fields directly. The only logic is a handful of predicates that turn integer or
 * string flags into booleans, and one method that maps live_status to a dot icon resource. Every
 * nested type except ScheduleSection is a non-static inner class, so building one by hand needs an
 * enclosing Courses instance.
 */
package com.solvovio.client.bean;

import com.fewa.xhea.R;

import java.util.List;

public class Courses {

    public String course_price;
    public String course_title;
    public String sub_title;
    public String title;
    public String category_name;
    public int category_type;
    public String chapter_text;
    public List<User> classmate;
    public String schedule_num_text;  //第一节 直播中
    public String sub_course_title;
    public String course_img;
    public int course_id;
    public String cover_url;
    public String user_id;
    /**
     * Read by userIsVip. It is kept apart from is_vip, which isVip reads, so the two flags can
     * differ on the same object.
     */
    public int user_is_vip; //1 vip
    public int is_vip; //1 vip
    public int top_float; //1 置顶
    public int course_status;//0未购买 1 正式课购买 2 试听课购买
    public String course_status_text;
    public int item_type;//1 课程 2 专栏
    /**
     * Both isLiving and getLesson_statusIc read this value, so adding a new status code changes
     * both.
     */
    public int live_status;// 1 直播预告 2直播中 3回放
    public String live_status_text;// 直播中
    public String original_price;//¥52
    public String sponsor_avatar;//老师头像
    public String sponsor_name;
    public String sponsor_text;
    public String course_price_text;
    public String vip_price_text;
    public String vip_desc_text;
    public String vip_guide_text;
    public String[] course_imgs;
    public String original_price_text;
    public int servicer_id;//客服编号
    public String servicer_mobile;
    public int is_show;//"0":不展示,/"1":展示弹窗
    public List<OrderCollage> order_collages;//订单拼团信息
    public List<CollageMode> collage_modes;//拼团区间
    public List<DiscountItem> discount_items;
    public String hot_text;
    public String[] tag_texts;
    public int whole_part;
    public List<VideoBean.ImgText> img_texts;
    public String[] time_texts;
    public String course_star;//打分4.3
    public int course_type;//1正式师 2试听课 3直播 4伪直播
    public String course_desc;
    public int w;
    public int h;
    public List<Schedule> schedules;
    public List<GroupCourse> group_courses;
    public List<CourseEpisode> course_episodes;
    public FxMyCourseInfoPop popup_info;

    public RecommendModule recommend_module;

    public int opt_btn_status;
    public String opt_btn_text;

    public int opt_btn_bg_color;

    public int need_contacter;

    public String date_time_text;
    public String start_date_text;
    public String start_time_text;
    public String time_text;

    public String content_url;
    // 0，不展示，1，今日课程
    public int is_today;

    public String pay_order;
    /**
     * enrollEnable treats only 0 as enrollable, so an object whose field was never set reads as
     * enrollable.
     */
    public int enroll_status;
    public String enroll_status_text;

    public int is_like;
    public List<ScheduleItem> schedule_items;

    // 考试id
    public String exam_record_id;
    public String dry_run_id;
    public String school_course_id;
    /**
     * A String, not an int. goEaxm compares it with the literal "0".
     */
    public String status;
    public String address;
    public String content;
    public SponsorInfo sponsor_info;

    public String teacher_text;
    public String teacher_name;

    public String product_unit;
    // 安排日期
    public String schedule_id;

    public String recommended_price_text;
    public String sell_num_text;
    public int sell_num;

    public class OrderCollage {
        public int order_collage_id;
        public int collage_mode_id;
        public int user_id;
        public int status;//0组团中 1组团成功 2组团失败
        public int current_num;
        public int people_diff;
        public int start_time;
        public int end_time;
        public String user_name;
        public String avatar;
    }

    public class CollageMode {
        public int collage_id; //id
        public int mode_id; //组团数
        public int sold_num; //已售
        public int people_num; //满人
        public String price_text; //拼团价
        public String price; //拼团价
    }

    public class GroupCourse {
        public int course_id;
        public String course_title;
        public String course_img;
    }

    public class DiscountItem {
        public String text;
        public String bg_color;
    }

    public class CourseEpisode {
        public int episode_id;
        public String episode_url;
        public String title;
        public String cover_url;
        public int sort;
        public int course_id;
        public boolean isPlaying;

        /**
         * Sets isPlaying to false, the same value a boolean field gets by default, so a new
         * episode never starts marked as playing.
         */
        public CourseEpisode() {
            this.isPlaying = false;
        }
    }

    /**
     * Its int flags is_open, task_id and can_ask are read through isOpen, hasTask and canAsk
     * rather than compared by callers.
     */
    public class Schedule {
        public int schedule_id;
        public String title;
        public String address;

        public String day_no_text;
        public String no_text;
        public int day_no;
        public String time_text;
        public String price;
        public String offline_price;
        public int is_open;
        public int sell_mode; //售卖方式 1=全部售卖 2=分期售卖 (默认是1)
        public int section_num;
        public int type;// （1,直播,2,录播）

        public int section_total;
        public List<ScheduleSection> schedule_sections;

        public String schedule_desc;// （用于备注）

        public String type_text;// 直播/录播
        public String section_url;
        public String cover_url;
        public int course_id;
        public String price_text;
        public String buy_text;
        public int file_length;
        public int task_id;
        public int end_time;
        public int start_time;
        public String schedule_url;
        public int can_expand;
        /**
         * A String here, while ScheduleSection.is_free is an int, so the two cannot be compared
         * directly.
         */
        public String is_free;
        public int can_ask;  // 1 可以提问
        public int sort;

        /**
         * True only for 1. A value of 0, 2 or a negative number counts as closed.
         */
        public boolean isOpen() {
            return is_open == 1;
        }

        public int free_time;
        public int free_num;

        /**
         * Any positive id counts. For example, task_id 7 gives true, while the default 0 or a
         * negative value gives false.
         */
        public boolean hasTask() {
            return task_id > 0;
        }

        /**
         * Strictly 1. Any other value, including the unset 0, disallows asking.
         */
        public boolean canAsk() {
            return can_ask == 1;
        }

    }

    /**
     * Static, unlike its siblings, so it can be built without an enclosing Courses object.
     */
    public static class ScheduleSection {
        public int schedule_id;
        public int section_id;
        public String title;
        public int start_time;
        public String sub_title;
        public String start_time_text;
        public int type;// （1,直播,2,录播）
        public String type_text;
        public String section_url;
        public int m_l;
        public String cover_url;
        public String p_i;
        public String e_t;
        public int is_free;
        public int free_time;
        public int course_id;
        public int duration;
        public String section_desc;

        /**
         * Starts false for every new section.
         */
        public boolean isPartAndTitle = false;

        /**
         * Field initializers run before this body and courseRecord has none, so it is always null
         * here and each new section gets its own CourseRecord. A later assignment can still
         * replace it with null.
         */
        public ScheduleSection() {
            if (this.courseRecord == null) {
                this.courseRecord = new CourseRecord();
            }
        }

        public CourseRecord courseRecord;
    }

    /**
     * Element type of GoodsRecommends.notices.
     */
    public class Notice {
        public String notice_title;
        public String notice_content;
    }

    /**
     * Element type of GoodsRecommends.combinations.
     */
    public class Combination {
        public String combination_title;
        public String combination_content;

    }

    /**
     * Carried by CourseRecommends.type_status_info. The type code selects which of the listed
     * kinds the text and colour describe.
     */
    public class TypeStatusInfo {
        public int type;// （1成长币，2优惠券，3震屏）
        public String text;
        public String color;
    }

    /**
     * course_star is an int here but a String in Courses, so values cannot be moved between the
     * two without conversion.
     */
    public class CourseRecommends {
        public int course_id;
        public int course_type;
        public int course_star;
        public String course_title;
        public String sponsor_name;
        public int top_float; //1 置顶
        public TypeStatusInfo type_status_info;
        public String sponsor_avatar;
        public String course_img;
        public String[] course_imgs;
        public String original_price_text;
        public String price_text; // 优惠价格 1234.00
        public String address;
        public String goods_unit;//单位
        public String sale_text;
        public String category_name;
    }

    public class TeacherRecommends {
        public int teacher_id;
        public String teacher_name;
        public String teacher_slogan;
        public String teacher_avatar;
        public String colleges;
        public String teacher_star;
        public String short_desc;
        public int is_professional;
        public int user_id;
        public String price_text;
        public String[] category_names;
    }

    public class VideoRecommends {
        public int relation_id;
        public String title;
        public int playnum;
        public String artist_name;
        public int video_id;
        public int type;
        public int video_type;
        public String category_name;
        public String money_text;// （列表金额）
        public int price_way;
        public String actor_ids;// ，间隔的演员id拼起来的字符串
        public String video_price;
        public String vip_video_price;// ¥0.01
        public String playnum_desc;
        public int download_price_way;
        public String content_desc;
        public String play_num_desc;
        public int vip_free;
        public String img;
        public String content;
        public String share_desc;
        public String price_text;
    }

    /**
     * Nests GoodsBanners, Notice and Combination lists. Its image and video fields are plain
     * String arrays.
     */
    public class GoodsRecommends {
        public int goods_type;
        public int goods_id;
        public String goods_img;
        public String goods_name;
        public String goods_price;

        public String[] goods_imgs; // 商品轮播图
        public String goods_desc; // 商品说明

        public List<GoodsBanners> goods_banners; // 特权大牌

        public int is_listed; // 是否上架
        public int sale_type; // 售卖状态
        public int buy_type;

        public String buy_notice; // 购买须知
        public String goods_details; // 商品详情
        public List<Notice> notices;
        public List<Combination> combinations;

        public String[] goods_videos;

        public int stock;
    }

    /**
     * Holds four recommendation lists, each of its own type, plus its own opt_btn_status and
     * opt_btn_text, which are separate from the top-level button fields of Courses.
     */
    public class RecommendModule {
        public List<CourseRecommends> course_recommends;
        public List<GoodsRecommends> goods_recommends;
        public List<VideoRecommends> video_recommends;
        public List<TeacherRecommends> teacher_recommends;

        public int opt_btn_status;
        public String opt_btn_text;
    }


    public class GoodsBanners {
        public String type;
        public String url;
    }

    /**
     * Holds two separate int selection fields, select_status and curr_select_status, and nothing
     * here keeps them in step.
     */
    public class ScheduleItem {
        public String item_id;
        public String item_title;
        public String buy_text;
        public String price_text;

        public int select_status;// 0 未选择 1 选择
        public int curr_select_status;
    }

    /**
     * True only when enroll_status is 0. Any non-zero status disables enrollment.
     */
    public boolean enrollEnable() {
        return enroll_status == 0;
    }

    /**
     * Calls equals on the literal, so a null status returns false instead of throwing. Only the
     * exact string "0" passes.
     */
    public boolean goEaxm() {
        return "0".equals(status);
    }

    /**
     * item_type 1 gives true. Any other value, including 2 and the unset 0, gives false.
     */
    public boolean isCourse() {
        return item_type == 1;
    }

    /**
     * Only live_status 2 counts as live. A value of 1 or 3 gives false.
     */
    public boolean isLiving() {
        return live_status == 2;
    }

    /**
     * Only is_today 1 gives true, so the default 0 reads as not today.
     */
    public boolean isToday() {
        return is_today == 1;
    }

    /**
     * Maps live_status 1 to the yellow dot, 2 to the accent dot and 3 to the red dot. Any other
     * value, such as 0, falls through the switch to the accent dot, the same icon as status 2.
     */
    public int getLesson_statusIc() {
        switch (live_status) {
            case 1:
                return R.mipmap.ic_dot_yellow;
            case 2:
                return R.mipmap.ic_dot_accent;
            case 3:
                return R.mipmap.ic_dot_red;
        }
        return R.mipmap.ic_dot_accent;
    }

    /**
     * Reads is_vip. Only 1 gives true.
     */
    public boolean isVip() {
        return is_vip == 1;
    }

    /**
     * Reads user_is_vip, not is_vip. Only 1 gives true.
     */
    public boolean userIsVip() {
        return user_is_vip == 1;
    }
}
