/*
 * Holds one schedule entry of a course, with private fields and one getter and one setter for each
 * field. Nothing is computed or validated: every setter stores its argument as given and every
 * getter returns the stored value. Ranges, defaults and meanings of values come from whoever fills
 * the object. Until they are set, int fields hold 0 and object fields hold null.
 */
package com.solvovio.client.bean;

public class TracksListBean {
    /**
     * The entry's own id, kept apart from course_id, schedule_time_id, work_task_id, test_task_id
     * and old_id.
     */
    private int id;
    private int course_id;
    /**
     * living_status and its update time are plain ints; this class gives no mapping of status
     * values.
     */
    private int living_status;
    private int living_status_update_time;
    private int day_no;
    private String title;
    private int section_total;
    /**
     * is_free, have_live and is_open are ints, not booleans, and this class gives no meaning to
     * their values, so callers must compare them against agreed numbers.
     */
    private int is_free;
    /**
     * free_num and free_time are independent ints; this class does not decide which one applies to
     * an entry.
     */
    private int free_num;
    private int free_time;
    private int schedule_time_id;
    /**
     * start_time and end_time are stored as ints, and this class does not check that end follows
     * start.
     */
    private int start_time;
    private int end_time;
    /**
     * Every price field, including the VIP ones, is a String, so a caller must parse it before any
     * arithmetic; null or non-numeric text is stored as it is.
     */
    private String online_price;
    private String offline_price;
    private String price;
    private int type;
    private String cover_url;
    /**
     * The three URL fields and living_video are plain strings, stored without any format check.
     */
    private String schedule_url;
    private String section_url;
    private String living_video;
    private int file_length;
    private int sell_mode;
    /**
     * allow_num and the three sale counters are separate fields; the class keeps no relation
     * between them, such as sold counts not exceeding the allowed number.
     */
    private int allow_num;
    private int sell_num;
    private int online_sell_num;
    private int sale_num;
    private String schedule_desc;
    private String address;
    private int have_live;
    private String sub_title;
    private int status;
    private int is_open;
    /**
     * An int stored as given; this class does not order anything by it.
     */
    private int sort;
    private int work_task_id;
    private int test_task_id;
    private int old_id;
    /**
     * updated_at and created_at are kept as text, unlike the int start and end times.
     */
    private String updated_at;
    /**
     * Typed as Object, so it holds whatever value the filler stores, including null; callers must
     * check the runtime type before using it.
     */
    private Object deleted_at;
    private String created_at;
    private String vip_price;
    private String online_vip_price;
    private int level;
    /**
     * Holds an int value, and its getter and setter use int as well.
     */
    private int group_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getLiving_status() {
        return living_status;
    }

    public void setLiving_status(int living_status) {
        this.living_status = living_status;
    }

    public int getLiving_status_update_time() {
        return living_status_update_time;
    }

    public void setLiving_status_update_time(int living_status_update_time) {
        this.living_status_update_time = living_status_update_time;
    }

    public int getDay_no() {
        return day_no;
    }

    public void setDay_no(int day_no) {
        this.day_no = day_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSection_total() {
        return section_total;
    }

    public void setSection_total(int section_total) {
        this.section_total = section_total;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getFree_num() {
        return free_num;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }

    public int getFree_time() {
        return free_time;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    public int getSchedule_time_id() {
        return schedule_time_id;
    }

    public void setSchedule_time_id(int schedule_time_id) {
        this.schedule_time_id = schedule_time_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getOnline_price() {
        return online_price;
    }

    public void setOnline_price(String online_price) {
        this.online_price = online_price;
    }

    public String getOffline_price() {
        return offline_price;
    }

    public void setOffline_price(String offline_price) {
        this.offline_price = offline_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getSchedule_url() {
        return schedule_url;
    }

    public void setSchedule_url(String schedule_url) {
        this.schedule_url = schedule_url;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getLiving_video() {
        return living_video;
    }

    public void setLiving_video(String living_video) {
        this.living_video = living_video;
    }

    public int getFile_length() {
        return file_length;
    }

    public void setFile_length(int file_length) {
        this.file_length = file_length;
    }

    public int getSell_mode() {
        return sell_mode;
    }

    public void setSell_mode(int sell_mode) {
        this.sell_mode = sell_mode;
    }

    public int getAllow_num() {
        return allow_num;
    }

    public void setAllow_num(int allow_num) {
        this.allow_num = allow_num;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public int getOnline_sell_num() {
        return online_sell_num;
    }

    public void setOnline_sell_num(int online_sell_num) {
        this.online_sell_num = online_sell_num;
    }

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public String getSchedule_desc() {
        return schedule_desc;
    }

    public void setSchedule_desc(String schedule_desc) {
        this.schedule_desc = schedule_desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHave_live() {
        return have_live;
    }

    public void setHave_live(int have_live) {
        this.have_live = have_live;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getWork_task_id() {
        return work_task_id;
    }

    public void setWork_task_id(int work_task_id) {
        this.work_task_id = work_task_id;
    }

    public int getTest_task_id() {
        return test_task_id;
    }

    public void setTest_task_id(int test_task_id) {
        this.test_task_id = test_task_id;
    }

    public int getOld_id() {
        return old_id;
    }

    public void setOld_id(int old_id) {
        this.old_id = old_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns the stored Object without any conversion, so the caller gets whatever type was
     * stored.
     */
    public Object getDeleted_at() {
        return deleted_at;
    }

    /**
     * Accepts any object or null.
     */
    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getOnline_vip_price() {
        return online_vip_price;
    }

    public void setOnline_vip_price(String online_vip_price) {
        this.online_vip_price = online_vip_price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGroup_name() {
        return group_name;
    }

    public void setGroup_name(int group_name) {
        this.group_name = group_name;
    }
}
