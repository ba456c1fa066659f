/*
 * Holds a dist_video flag and a message behind getters and setters; it extends ResultData with
 * itself as the type argument.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

public class VideoSignUpLoadBean extends ResultData<VideoSignUpLoadBean>{
    /**
     * Private fields start as false and null until set.
     */
    private boolean dist_video;
    private String msg;

    public boolean isDist_video() {
        return dist_video;
    }

    public void setDist_video(boolean dist_video) {
        this.dist_video = dist_video;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
