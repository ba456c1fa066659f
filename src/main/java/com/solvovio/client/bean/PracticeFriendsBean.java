/*
 * Lists users with an id, name, avatar and int friend flag.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeFriendsBean {

    public List<User> users;


    public class User {
        public String user_id;
        public String user_name;
        public String avatar;
        public int is_friend;
        /**
         * Only is_friend equal to 1 counts as a friend; 0, 2 or any other value returns false.
         */
        public boolean isFriend(){
            return is_friend==1?true:false;
        }
    }
}
