/*
 * Holds a detail record for a video or class item: price and time texts, free play and download
 * times, comments, tags, sponsor, episodes, lessons, actors, play and download models, location
 * and share info. Controls derives button and text colors from one font_color code through
 * FontColorUtils. The show helpers check for null and empty data before reading the is_show flags,
 * so a caller can test them before touching the nested lists.
 */
package com.solvovio.client.bean;

import com.solvovio.client.utils.FontColorUtils;

import java.io.Serializable;
import java.util.List;

public class VideoBean {
    public String class_id;
    public String video_id;
    //图片
    public String icon;
    public String img;
    public String title;
    //演示视频
    public String try_video_url;
    public String content;
    public String category_name;
    public int video_type;
    public int class_type;
    public int class_status;
    public int is_living;
    public int isoffline;
    public int isonline;
    public String original_price;
    public int download_free_time;//下载的免费时间
    public int play_free_time;//播放的免费时间
    public String goods_unit;//商品的单位
    public String money_text;
    public String content_url;
    public String poster_img;//海报
    //评论
    public List<CommentEntity> comments;
    public int comment_have_more;//是否有更多评论
    public int comment_num;// 评论数量
    public int comment_count;// 评论数量
    public String can_split_buy;
    /**
     * An array, not a list; hasDiscountTags checks it for null and length.
     */
    public String[] discount_tags;
    public int can_download;
    public String[] tags;
    public String play_num_desc;
    public String playnum_desc;//播放量描述
    public String time_desc;//时间描述
    public String address;//地址描述
    public String sale_text;
    public String price_text;
    public String time_text;//时间信息
    public Controls controls;
    public class Controls{

        public List<BtnItem> btn_items;
        public int font_color;
        public int status_btn;
        public String status_btn_text;

        /**
         * Both colors come from FontColorUtils using the same font_color code, so changing that
         * code changes both together.
         */
        public int getBtnColor(){
            return FontColorUtils.btnColor(font_color);
        }
        public int getTextColor(){
            return FontColorUtils.textColor(font_color);
        }
    }
    public class BtnItem {
        public String left_icon;
        public String title;
        public int type;
    }
    /**
     * Inside this class the name SponsorInfo resolves to the inner class further down, not the
     * separate top-level class of the same name.
     */
    public SponsorInfo sponsor_info;

    public VideoInfo video_info;
    public ActorTeamInfo actor_team_info;
    public LessonInfo lesson_info;
    public List<Tips> tips;
    public List<ImgText> img_texts;

    public class ImgText implements Serializable {
        public String content;
        public String type;
    }

    public List<ClassModel> class_models;

    public List<Episode> episodes;
    public EpisodeInfo episodes_info;
    public List<String> imgs;


    public String lat;//纬度
    public String lng;//经度


    public PlayModelInfo play_model_info;
    public DownloadModelInfo download_model_info;

    public String playnum;
    public String username;
    public String artist_id;
    public String artist_name;
    public String user_id;
    public String vip_free;

    public String sub_class_type_text;
    public float star;
    public int is_collection;
    public ShareInfoBean share_info;

    /**
     * PlayModelBean and DownloadModelBean have identical fields but are separate types, so one
     * cannot stand in for the other.
     */
    public class PlayModelBean {
        public int model_id;//模式id
        public String model_name;//模式展示的名称
        public String pay_order;//支付参数
        public String next_page;
        public String goods_id;
        public int order_type;
        public int font_color;
    }

    public class PlayModelInfo {
        public List<PlayModelBean> play_models;//观看的数据
        public String title;
    }

    public class DownloadModelBean {
        public int model_id;//模式id
        public String model_name;//模式展示的名称
        public String pay_order;//支付参数
        public String next_page;
        public String goods_id;
        public int order_type;
        public int font_color;
    }

    public class DownloadModelInfo {
        public List<DownloadModelBean> download_models;
        public String title;
    }

    public class Episode {
        public String icon;
        public String title;
        public String is_free;
        public String url;
        public String episode_id;
        /**
         * Created on demand by getPlayRecord; read it through that method, since the field itself
         * may still be null.
         */
        public PlayRecordVideo playRecord;
        public int free_time;//试看时间

        //判断是否直接播放
        public boolean isFree() {
            // Compares strings, so only "1" counts as free; null, "0" or "true" all give false.
            return "1".equals(is_free);
        }
        /**
         * Starts false on every new Episode.
         */
        public boolean isPlaying = false;//正在播放

        /**
         * Creates the record on the first call and reuses it afterwards, and copies episode_id
         * into e_id on every call, so a changed episode_id shows up on the next read.
         */
        public PlayRecordVideo getPlayRecord() {
            if (playRecord == null)
                playRecord = new PlayRecordVideo();
            playRecord.e_id = episode_id;
            return playRecord;
        }
    }

    public class EpisodeInfo {
        public int show_type;
        public int is_show;
        public List<VideoEpisodes> video_episodes;
    }

    /**
     * Unlike Episode, the ids here are ints and there is no play record or isFree helper.
     */
    public class VideoEpisodes {
        public String title;
        public int id;
        public int episode_id;
        public int episodes_id;
        public int free_time;
        public String is_free;
        public String url;
    }

    public class ClassModel {
        public String model_id;
        public String model_name;
        public String people_desc;
        public String price;
    }


    public class LessonInfo {
        public int is_show;
        public List<Lessons> lessons;

        /**
         * Only exactly 1 gives true; showLessonInfo relies on this.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }

    public class Lessons {
        public String title;
        public String num_text;
        public String time_desc;
        public String status_text;
    }

    /**
     * Has no isShow helper; showActors compares is_show with 1 directly.
     */
    public class ActorTeamInfo {
        public int is_show;
        public List<ActorsBean> actors;
    }

    public class ActorsBean {
        public String avatar;
        public String name;
        public String actor_desc;
        public String role;
    }

    public class VideoInfo {
        public int is_show;
        public int show_type;
        public List<Episode> video_episodes;

        /**
         * Only exactly 1 gives true.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }

    /**
     * Same fields and isShow rule as the top-level SponsorInfo class, but a separate type, so
     * values do not convert between the two.
     */
    public class SponsorInfo {
        public String sponsor_id;
        public String sponsor_name;
        public String sponsor_desc;
        public String sponsor_avatar;
        public String category_name;
        public float star;
        public String id_no;
        public String audience_name;
        public int sponsor_type;
        public String module_name;
        public int is_show;//1  ==  显示

        public boolean isShow() {
            return is_show ==1;
        }

    }

    public boolean showActors() {
        // Checks the object, the list, its size and then the flag; && stops at the first false, so
        // nothing null is read. Example: a non-empty actor list with is_show 0 still gives false.
        return actor_team_info != null && actor_team_info.actors != null && actor_team_info.actors.size() > 0 && actor_team_info.is_show == 1;

    }

    public boolean showLessonInfo() {
        // Same guard order as showActors, ending with LessonInfo.isShow, which needs is_show to be
        // exactly 1.
        return lesson_info != null && lesson_info.lessons != null && lesson_info.lessons.size() > 0 && lesson_info.isShow();

    }


    public boolean hasDiscountTags() {
        // True for any non-null array with at least one element, even if that element is null.
        return discount_tags != null && discount_tags.length > 0;
    }

    public boolean isCollection() {
        // Only the value 1 gives true.
        return is_collection == 1;
    }
}
