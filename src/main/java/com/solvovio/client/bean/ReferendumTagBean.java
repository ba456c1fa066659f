/*
 * Holds two prompt texts and a list of selectable tags, each an int id and its content.
 */
package com.solvovio.client.bean;

import java.util.List;

public class ReferendumTagBean {


    /**
     * referendum_tags : [{"tag_id":1,"content":"演奏音乐"},{"tag_id":2,"content":"创作原创作品"},{"tag_id":3,"content":"参加了才艺比赛"},{"tag_id":4,"content":"参加合奏演出"},{"tag_id":5,"content":"想学音乐"},{"tag_id":6,"content":"没有音乐梦想"}]
     */

    public String referendum_text;
    public String recall_text;

    /**
     * tag_id : 1
     * content : 演奏音乐
     */

    public List<ReferendumTags> referendum_tags;


    /**
     * Tag ids are ints, running 1 to 6 in the sample list of six tags.
     */
    public class ReferendumTags {
        public int tag_id;
        public String content;
    }
}
