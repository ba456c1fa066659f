package com.solvovio.client.bean;

import java.util.List;

/**
 * 我收到的回复列表
 */
public class CircleReplyList {

    public List<Reply> comments;

    public class Reply {
        public String avatar; //评论用户头像
        public String username; // 评论用户的昵称
        public String createtime_desc; // 评论时间
        public String content; //评论的内容 可能未空字符串
        public String comment_id; //评论ID
        public String relation_id;
        public String comment_type; //评论类型
        public Dynamic dynamic; //动态
        public List<File> files; //评论的文件 视频 音乐 图片等。
    }

    public class Dynamic {
        public String cover_url; //视频的封面 存在的时候才有
        public String title; //动态标题 有可能为空字符串
        public String desc; //动态描述 有可能为空字符串
        public int type;
        public List<File> files;
    }

    /**
     * The same File type is shared by replies and dynamics.
     */
    public class File {
        public String cover_url;
        public int type; //文件类型
        public String duration;
        public String url; //图片 音乐、视频的地址

        /**
         * Parses the text as a float and truncates toward zero, so "12.7" gives "12". Null text
         * throws NullPointerException and non-numeric text throws NumberFormatException.
         */
        public String getDuration() {
            return "" + (int) Float.parseFloat(duration);
        }
    }

}
