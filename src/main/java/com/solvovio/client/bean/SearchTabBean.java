/*
 * Describes search tabs: each tab has a name, a count text, an int big_type and its own list of
 * categories.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 搜索顶部tab
 */

public class SearchTabBean {

    /**
     * tab_name : 视频
     * num_text : 136
     * big_type : 1
     * categories : [{"category_name":"全部","category_id":0},{"category_name":"经典","category_id":103},{"category_name":"热门","category_id":100},{"category_name":"演唱会","category_id":99},{"category_name":"戏剧","category_id":97},{"category_name":"音乐","category_id":96}]
     */

    public List<SearchTab> search_tabs;

    public class SearchTab {
        public String tab_name;
        public String num_text;
        public int big_type;
        /**
         * category_name : 全部
         * category_id : 0
         */

        public List<Category> categories;
    }

    /**
     * In the sample the first category has id 0, listed before the others, so 0 is a real category
     * id here.
     */
    public class Category {
        public String category_name;
        public int category_id;
    }
}
