/*
 * One page of comments with totals, a more-available flag and paging info.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CommentList {
    public int comment_num;
    public int comment_count;
    public int comment_have_more;
    public List<CommentEntity> comments;
    public PageInfo page_info;

}
