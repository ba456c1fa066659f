/*
 * Plain holder for a sponsor's profile and rating, with isShow reading the integer display flag.
 */
package com.solvovio.client.bean;

public class SponsorInfo {
    public String sponsor_id;
    public String sponsor_name;
    public String sponsor_desc;
    public String sponsor_avatar;
    public String category_name;
    public float star;
    public String id_no;
    public String audience_name;
    public int sponsor_type;
    public String module_name;
    public int is_show;//1  ==  显示

    /**
     * Only exactly 1 gives true; 0 or any other value gives false.
     */
    public boolean isShow() {
        return is_show ==1;
    }

}
