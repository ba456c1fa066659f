/*
 * Describes one class listing as received, with display fields and a few helpers that turn numeric
 * codes into drawable resource ids, an integer id or an ended flag. Most fields are public and
 * read directly. A handful are private and reached through getters and setters.
 */
package com.solvovio.client.bean;

import com.fewa.xhea.R;

import java.util.List;

public class ClassBean {

    public int type; //类型（0:课程,1:直播,2:线下）
    public int id;
    public String img;
    public String title;
    public int starttime;
    public int haspeoplenum;
    public String typename; //类型名 eg: （独家）
    private String status;  //课程状态
    private String artistname;
    private int endtime;  //结束时间
    public String original_price;  // 原价
    public String onlinemoney;  // 现价
    public String sale_text;  // 售卖文本
    public String star;  // 评分
    public String relation_id;
    public String relation_name;
    public int relation_type; //关联类型（1:按周授课,2:按次授课）

    public String time_desc;    // 时间内容

    public String address_detail;
    public int lesson_status;   //直播状态（0=>未开始，1=>直播中，2=>预告，3=>回放
    public String lesson_status_text;   // 直播按钮文字
    public int sponsor_type; //班主类型 1:老师 2:机构 3:红人
    public String sponsor_name;  // 班主名称

    public String haspeoplenum_desc;  //班级年级描述
    public List<TagBean> discount_items; //关于优惠的T签
    public String poster_img;

    public String category_name;
    public String class_id;
    public String class_status_text;
    public int class_type;
    public String class_type_text;
    public String goods_unit;
    public String money_text;
    public String price_text;


    /**
     * Inner class, so each StatusInfo needs an enclosing ClassBean instance to be created.
     */
    public class StatusInfo{
        public int type;
        public String text;
        public String color;
    }
    public StatusInfo status_info;

    //是否已结课
    public boolean isEnd() {
        // Compares against 1 exactly, so any other value of isend, including the default 0, counts
        // as not ended.
        return isend == 1;
    }
    public boolean firstEnd;
    private int isend; // 是否结课，(1，已经结课，0，未结课)

    //获取直播状态图标
    public int getLesson_statusIc() {
        // Live status 1 maps to the yellow dot and 3 to the red dot. Status 2 and any unlisted
        // value, such as 0, share the accent dot.
        switch (lesson_status) {
            case 1:
                return R.mipmap.ic_dot_yellow;
            case 3:
                return R.mipmap.ic_dot_red;

            case 2:
            default:
                return R.mipmap.ic_dot_accent;
        }
    }

    //获取图标管理员图标
    public int getPerformerIc(){
        // Sponsor types 2 and 3 each get their own organisation icon. Type 1 and any other value
        // fall back to the teacher icon.
        switch (sponsor_type){
            case 2:
                return R.mipmap.ic_list_org;
            case 3:
                return R.mipmap.ic_list_org_show;
            case 1:
            default:
                return R.mipmap.ic_list_teacher;
        }
    }

    /**
     * Parses class_id as a decimal int, so "12" gives 12. A null, empty or non-numeric value such
     * as "12.5" prints the stack trace and returns 0, so a failed parse looks the same as an id of
     * 0.
     */
    public int getClass_id_int(){
        try {
            return Integer.parseInt(class_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getHaspeoplenum() {
        return haspeoplenum;
    }

    public void setHaspeoplenum(int haspeoplenum) {
        this.haspeoplenum = haspeoplenum;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }
}
