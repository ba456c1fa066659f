/*
 * Coterie members grouped under titled sections, plus one is_ban flag for the whole response.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CoterieAllUserBean {

    public List<User> users;
    public int is_ban;

    public class User {
        public String title;
        public List<CoterieUser> item;
    }

}
