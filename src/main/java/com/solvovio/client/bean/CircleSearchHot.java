/*
 * Holds a list of hot search items, each with an id and a content string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CircleSearchHot {

    public List<Item> hot_searchs;

    public class Item {
        public String hot_search_id;
        public String content;
    }
}
