/*
 * Lists comment options as CommentInfo entries, each with text, a message, an int star and
 * selectable Tag items.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeCommentInfoBean {

    public List<CommentInfo> comment_info;

    public class CommentInfo {
        public String text;
        public String msg;
        public int star;
        public List<Tag> tags;
    }

    public class Tag {
        public String name;
        public String tag_id;
        /**
         * A plain public boolean defaulting to false; nothing here enforces single or multiple
         * selection.
         */
        public boolean isChecked;
    }

}
