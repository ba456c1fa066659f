/*
 * Describes a seat-selection screen: a grid of seats, seat places, priced areas, schedule details,
 * a limit number and a pay order string. ticket_matrix is a list of lists of Seat, and each Seat
 * also carries its own row and column.
 */
package com.solvovio.client.bean;

import java.util.List;

public class TicketSeatBean {
    public String pay_order;
    public List<List<Seat>> ticket_matrix;
    public int limit_num;
    public List<SeatPlaces> seat_places;
    public ScheduleInfo schedule_info;
    public List<Areas> ticket_areas;

    public class SeatPlaces {
        public String place_name;
        public int place_id;
    }

    public class ScheduleInfo {
        public String hall_name;
        public String start_time;
        public String title;
    }

    public class Areas {
        public int area_id;
        public String img;
        public String price;
        /**
         * A boolean with no counterpart in the other Areas fields; it starts false.
         */
        public boolean downLoadError;
    }

    public class Seat {
        public int row;
        public int column;
        public String seat_place;
        public String seat;
        public int t;
        public int a;
        public int h;
        public int r;
        public int c;
        public int s;
        public int w;
        public int f;
        public int p;
        /**
         * price is a float while priceTxt is a separate text form; nothing here keeps the two in
         * step.
         */
        public float price;
        public String priceTxt;
    }
}
