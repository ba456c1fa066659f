/*
 * Describes a navigation target by type and path plus a list of parameter items; it is the type of
 * QrCodeInfoBean.QrCodeInfo.page_info.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class RedirectBean implements Serializable {

    public String type;
    public String path;
    public List<Item> params;

    public class Item implements Serializable {
        public String t;
        public String k;
        public String v;
        public String p;
    }
}
