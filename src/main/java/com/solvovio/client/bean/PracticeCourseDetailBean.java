/*
 * Holds one Trainer together with its ShareInfoBean sharing details.
 */
package com.solvovio.client.bean;

public class PracticeCourseDetailBean {

    public Trainer trainer;

    public ShareInfoBean share_info;
}
