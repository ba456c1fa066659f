/*
 * One lesson slot: its id, title, video URL, local path and length, with start and end kept as
 * strings.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * 课时: 上课时间段(毫秒或秒级时间戳字符串), 录播课时的标题和视频; 按开始时间排序
 */
public class TimeBean implements Serializable, Comparable<TimeBean> {
    public String id;
    public String title;
    /**
     * 视频地址
     */
    public String url;
    /**
     * 本地视频路径
     */
    public String path;
    /**
     * 视频时长(秒)
     */
    public int timelength;
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Parses both start strings as longs, so a null or non-numeric start throws
     * NumberFormatException. With numeric strings, "100" sorts before "250". The values are
     * compared as plain numbers, so a seconds value and a milliseconds value do not order by time.
     */
    @Override
    public int compareTo(TimeBean other) {
        return Long.compare(Long.parseLong(start), Long.parseLong(other.start));
    }
}
