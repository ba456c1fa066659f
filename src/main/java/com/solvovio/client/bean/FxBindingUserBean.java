/*
 * Pairs the current user's student id and mobile with a list of bound users, each having a user id
 * and a mobile.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxBindingUserBean {
    public UserInfo user_info;
    public List<BindUsers> bind_users;

    public class UserInfo {
        public String student_id;
        public String mobile;
    }

    public class BindUsers {
        public String user_id;
        public String mobile;
    }
}
