/*
 * Gathers an organisation's home page data: profile fields, location, share info, related orgs and
 * contact info, plus seven optional content sections (video, artist style, news, class, teacher,
 * activity and comment). Each section object carries an is_show int. The matching showX method
 * returns true only when that section is present and is_show equals 1; a missing section or any
 * other value hides it. The class extends ResultData with itself as the type argument. Most fields
 * are public, while city, province and audiences are private and reachable only through their
 * accessors.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 机构首页信息
 */
public class OrganizationBean extends ResultData<OrganizationBean> {

    /**
     * Paging numbers for this response. PageInfoBean is a separate type from the top-level
     * PageInfo class and has no total_page field.
     */
    public PageInfoBean page_info;
    public String org_id;
    public String cover_url;
    public String org_avatar;
    public String org_name;
    public String star;
    public String address_detail;
    /**
     * lat and lng are strings, so they need parsing before numeric use and are null when absent.
     */
    public String lat;
    public String lng;
    public List<String> category_names;
    public String org_peoplecontent;
    public String content_url;
    public ShareInfoBean share_info;
    /**
     * Private, unlike most of its neighbours, so other classes must go through getAudiences and
     * setAudiences.
     */
    private List<String> audiences;
    public String bg_url;
    public String org_video_url;
    private String city;
    private String province;
    /**
     * Each element is an OrgsBean, which itself extends ResultData with a List<OrgsBean> type
     * argument.
     */
    public List<OrgsBean> orgs;
    public ContactInfo contact_info;
    public ArtistStyleInfo artist_style_info;
    public NewsInfo news_info;
    public ClassInfo class_info;
    public TeacherInfo teacher_info;
    public ActivityInfo activity_info;
    public CommentInfo comment_info;
    public VideoInfo video_info;

    /**
     * Null-safe: returns false when video_info is absent, so callers need no separate null check.
     * is_show values other than 1, such as 0 or 2, also give false.
     */
    public boolean showVideo() {
        if (video_info == null) return false;
        return video_info.is_show == 1;
    }

    public boolean showArtist() {
        if (artist_style_info == null) return false;
        return artist_style_info.is_show == 1;
    }

    /**
     * Only is_show decides; is_show_refresh and refresh_token play no part.
     */
    public boolean showNews() {
        if (news_info == null) return false;
        return news_info.is_show == 1;
    }

    /**
     * have_more is not consulted, so a shown class section can still carry a null or empty classes
     * list.
     */
    public boolean showClass() {
        if (class_info == null) return false;
        return class_info.is_show == 1;
    }

    public boolean showTeacher() {
        if (teacher_info == null) return false;
        return teacher_info.is_show == 1;
    }

    public boolean showActivity() {
        if (activity_info == null) return false;
        return activity_info.is_show == 1;
    }

    /**
     * Only is_show controls the result; comment_num and the comments list are not consulted, so a
     * shown section may still hold zero comments.
     */
    public boolean showComment() {
        if (comment_info == null) return false;
        return comment_info.is_show == 1;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getOrg_avatar() {
        return org_avatar;
    }

    public void setOrg_avatar(String org_avatar) {
        this.org_avatar = org_avatar;
    }

    public String getOrg_peoplecontent() {
        return org_peoplecontent;
    }

    public void setOrg_peoplecontent(String org_peoplecontent) {
        this.org_peoplecontent = org_peoplecontent;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<String> getAudiences() {
        return audiences;
    }

    public void setAudiences(List<String> audiences) {
        this.audiences = audiences;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCategory_names() {
        return category_names;
    }

    public void setCategory_names(List<String> category_names) {
        this.category_names = category_names;
    }

    /**
     * The inner classes below are non-static, so each instance created directly is tied to an
     * enclosing OrganizationBean.
     */
    public class ArtistStyleInfo {
        public int is_show;
        public String module_name;
        public List<ArtistStyle> artist_styles;

    }

    public class ArtistStyle {
        public String title;
        public String img;
        public String identify_serial;
        public String next_page;
        public String style_id;
    }

    public class ClassInfo {
        public int is_show;
        public int have_more;
        public List<ClassBean> classes;
    }

    public class NewsInfo {
        public String module_name;
        public int is_show;
        public int is_show_refresh;
        /**
         * An int here, while OrgNewsListBean keeps a field of the same name as a String.
         */
        public int refresh_token;
        public String identify_serial;
        public String next_page;
        public List<News> newses;
    }

    public class News {
        public String title;
        public String desc;
        public String img;
        public String news_id;
        public String time_desc;
        public String identify_serial;
        public String next_page;
        public int comment_num;
    }

    public class PageInfoBean {

        public int total_size;
        public int page_size;
        public int page_no;

    }

    public class OrgsBean extends ResultData<List<OrgsBean>> {

        public int org_type;
        public String org_id;
        public String id_no;
        public String cover_url;
        public String org_name;
    }

    public class ContactInfo {
        public String mobile;
        public String user_id;
        public String username;
    }

    public class TeacherInfo {
        public int is_show;
        public int have_more;
        public List<TeacherBean> teachers;
    }

    public class ActivityInfo {
        public String module_name;
        public String identify_serial;
        public String next_page;
        public int is_show;
        /**
         * Holds ClassBean entries rather than objects of the Activity class declared below.
         */
        public List<ClassBean> activitys;
    }

    public class CommentInfo {
        public int comment_num;
        public List<CommentEntity> comments;
        public int is_show;
        public int have_more;
        public List<Tag> tags;
    }

    public class VideoInfo {
        public String module_name;
        public int is_show;
        public List<Video> videos;
    }

    public class Tag {
        public String name;
    }

    /**
     * playnum_desc, play_num_desc and the int playnum are independent fields; nothing here keeps
     * them in agreement.
     */
    public class Video {
        public int vip_free;
        public String img;
        public String title;
        public String playnum_desc;
        public String video_id;
        public String category_name;
        public String play_num_desc;
        public String price_text;
        public int video_type;
        public int playnum;
    }

    public class Activity {
        public String id;
        public String title;
        public String img;
        public String time_desc;
        public int haspeoplenum;
        public String sponsor_name;
    }

}
