/*
 * One scoring item with its name and a score that can be replaced in place through setScore.
 */
package com.solvovio.client.bean;

/**
 * 考级视频评分项; score 为 0 表示未评分
 */
public class VideoScoreBean {
    private String name;
    private int score;

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
