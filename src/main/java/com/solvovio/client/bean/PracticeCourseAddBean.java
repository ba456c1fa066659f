/*
 * Carries a single trainer_record_id string, which stays null until set.
 */
package com.solvovio.client.bean;

public class PracticeCourseAddBean {

    public String trainer_record_id;

}
