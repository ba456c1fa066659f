/*
 * Serializable profile data: sex as an int, category ids and birthday as Strings.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class PraticeUserInfo implements Serializable {

    public int sex;
    public String category_ids;
    public String birthday;
}
