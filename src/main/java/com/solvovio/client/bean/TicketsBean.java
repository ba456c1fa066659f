/*
 * Holds an order number and its tickets; each ticket carries status text, theatre name and
 * location, the receiving user and share info.
 */
package com.solvovio.client.bean;

import java.util.List;

public class TicketsBean {
    public String order_num;
    public List<Ticket> tickets;


    public class Ticket {
        public String qr_code_content;
        public int ticket_status;
        public String hall_name;
        public String seat_name;
        public String show_title;
        public String start_time_text;
        public String share_time_text;
        public String ticket_status_text;
        public TheatreInfo theatre_info;
        public AchieveUser achieve_user_info;
        public String achieve_user_id;
        public ShareInfoBean share_info;
        /**
         * Any status other than 0 counts as shared, so 1, 2 or a negative value all give true.
         */
        public boolean isShared() {
            return ticket_status != 0;
        }
    }

    /**
     * theatre_id is a String here, while other theatre types in this package use an int.
     */
    public class TheatreInfo {
        public String theatre_id;
        public String theatre_name;
        public String lat;
        public String lng;
    }

    public class AchieveUser {
        public String username;
        public String avatar;
    }
}
