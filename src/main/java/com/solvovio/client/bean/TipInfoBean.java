/*
 * Holds a list of text pieces, each with its own color string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class TipInfoBean {
    public List<TipInfo> tip_info;

    public class TipInfo{
        public String text;
        public String color;
    }
}
