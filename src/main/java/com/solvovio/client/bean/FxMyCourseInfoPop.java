/*
 * Popup data: a title, a list of title and content items, and a button text with an int status.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxMyCourseInfoPop {
    public String title;
    public List<Item> contents;
    public String btn_text;
    public int btn_status; // 0 不显示 1 显示，跳转突破

    public class Item {
        public String title;
        public String content;
    }
}
