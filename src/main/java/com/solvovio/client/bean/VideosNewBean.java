/*
 * Wraps a list of VideoBean entries.
 */
package com.solvovio.client.bean;

import java.util.List;

public class VideosNewBean {
    public List<VideoBean> videos;
}
