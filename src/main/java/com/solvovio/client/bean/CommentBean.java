package com.solvovio.client.bean;

/**
 * 圈子操作(关注、禁言、创建等)的结果
 */
public class CommentBean {
}
