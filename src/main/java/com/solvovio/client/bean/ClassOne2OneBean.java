/*
 * One day's schedule of one-to-one sessions, serializable with its items. Each item carries its
 * own time range, status code and a selection flag that starts false.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassOne2OneBean implements Serializable {
    public long day;
    public ArrayList<Item> items;
    public class Item implements Serializable{
        public long id;
        public int relation_id;
        public int stime;
        public int etime;

        public int status; //0：未开始1：进行中2：已结束

        public long day;

        public boolean isSelected = false;

    }
}
