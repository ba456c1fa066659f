/*
 * Carries a list of lessons, each identified only by a string id.
 */
package com.solvovio.client.bean;

import java.util.List;

public class AddRecordingVideoBean {

    public List<Lesson> lessons;

    public class Lesson {
        public String id;
    }
}
