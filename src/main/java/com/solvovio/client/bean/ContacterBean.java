/*
 * Contact addresses: a single contact, a paged list of contacts and paging info. Each entry can
 * report whether it is the default.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 描述:获取地址
 */
public class ContacterBean {
    public Contacters contacter;
    public List<Contacters> contacters;
    public PageInfo page_info;

    public class Contacters {
        public int contacter_id;
        public String contacter;
        public String mobile;
        public String province_text;
        public String city_text;
        public String area_text;
        public String area_code;
        public String address;
        public int is_default;
        public String city_code;
        public String province_code;

        public boolean isDefault() {
            // Only is_default equal to 1 counts as default. A value of 0 or any other value does
            // not.
            return is_default == 1;
        }
    }
}
