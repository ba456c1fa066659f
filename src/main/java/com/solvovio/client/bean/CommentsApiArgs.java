package com.solvovio.client.bean;

/**
 * 描述:Comments API的参数Bean
 */
public class CommentsApiArgs {


    public String relation_id; //    "relation_id": "1", //关联id动态id
    /**
     * The type fields are ints here though the sample JSON shows them quoted.
     */
    public int comment_type; //    "comment_type": "10", // 评论类型 10动态评论
    public int sub_comment_type; //    "sub_comment_type": "10", // 子评论类型10动态评论


}
