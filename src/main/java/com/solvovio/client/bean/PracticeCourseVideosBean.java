/*
 * Wraps a list of Trainer.Course entries under the trainer_videos key.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeCourseVideosBean {

    public List<Trainer.Course> trainer_videos;

}
