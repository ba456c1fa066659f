/*
 * Holds an order's lessons as DictBean entries, the goods name and TagBean tags with id and name.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderClassBean {

    public List<DictBean> lessons;
    public String goods_name;
    public List<TagBean> tags;

    public class TagBean {

        public int tag_id;
        public String name;
    }
}
