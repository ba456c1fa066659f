/*
 * Plain holder of seven public fields, one int and six strings, with no methods.
 */
package com.solvovio.client.module.living;

public class ImExt {

    public int class_id;
    public String class_num;
    public String lesson_id;
    public String order_id;
    public String user_id;
    public String user_icon;
    public String user_name;
}
