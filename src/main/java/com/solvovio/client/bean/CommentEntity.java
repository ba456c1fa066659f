/*
 * A comment that can nest: reply holds a single teacher reply, and children holds sub-comments,
 * with children_total_size kept as a separate count from that list. The class is Serializable, as
 * is the DynamicBean.Files type used for its attachments.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class CommentEntity implements Serializable {
    public int id;
    private int user_id;
    public String username;
    public String avatar;
    public String content;
    private String time;
    /**
     * A display form of the creation time, held beside the raw time field returned by getTime.
     */
    public String createtime_desc;
    /**
     * 评分(星级)
     */
    public String star;
    /**
     * 评论对象说明
     */
    public String comment_obj_text;
    /**
     * 被回复人的用户名
     */
    public String commented_username;
    public int like_num;
    /**
     * An int flag rather than a boolean, read through getIs_like.
     */
    private int is_like;
    /**
     * 评论附件(图片、语音、视频)
     */
    public List<DynamicBean.Files> files;
    /**
     * 老师回复
     */
    public CommentEntity reply;
    public List<CommentEntity> children;
    public int children_total_size;
    /**
     * 投诉详情中的投诉内容
     */
    public transient boolean isComplaint;

    public int getUser_id() {
        return user_id;
    }

    public String getTime() {
        return time;
    }

    public int getIs_like() {
        return is_like;
    }
}
