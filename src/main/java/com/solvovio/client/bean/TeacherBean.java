/*
 * Holds a teacher's profile; some fields are public and others private behind getters, and
 * getArtistId strips ".0" from the artist id.
 */
package com.solvovio.client.bean;

public class TeacherBean {
    public String teach_year;
    public String avatar;
    public String category_name;
    public String artist_id;
    public String id_no;
    public String short_desc;
    public String teacher_name;
    public String username;
    private int id;
    public int user_id;
    private String timecount;
    private String price;
    private String resume;

    public String getArtistId() {
        // String.replace removes every ".0" in the id, not just a trailing one, so "12.0" gives
        // "12"; a null id stays null.
        return artist_id==null?null:artist_id.replace(".0", "");
    }

    public int getId() {
        return id;
    }

    public String getTimecount() {
        return timecount;
    }

    public String getPrice() {
        return price;
    }

    public String getResume() {
        return resume;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
