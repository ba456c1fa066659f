/*
 * Home screen module data: an unread-message flag, a search text and the list of module icons,
 * each icon with its URLs, id, sort value and title.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

public class HomeModulesBean extends ResultData<HomeModulesBean> {

    public int unread_message;//是否有未读消息: 1—有
    public String search_text;
    public List<Item> module_icons;

    /**
     * Only the exact value 1 counts as unread, so 0, 2 and negative values all return false.
     */
    public boolean unreadMessage() {
        return unread_message == 1;
    }

    public class Item {
        public int big_type;//分类
        public String icon_url;
        public String web_url;
        public int icon_id;
        public int sort;
        public String title;//主标题
    }


}
