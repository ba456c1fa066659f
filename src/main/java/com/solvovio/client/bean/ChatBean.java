/*
 * Holds one chat summary's fields, all as strings, including the unread count.
 */
package com.solvovio.client.bean;

public class ChatBean {

    public String avatar;
    public String chat_last_time;
    public String chat_last_content;
    public String chat_unread_count;
    public String chat_name;
    public String user_id;
}
