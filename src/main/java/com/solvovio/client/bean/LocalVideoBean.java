/*
 * Describes one local video file for display: image path, file path, size, time and title strings,
 * a logo, an int progress and a checked flag for selection.
 */
package com.solvovio.client.bean;

public class LocalVideoBean {

    public String fileImgPath;
    public String filePath;
    public long fileSize;
    public String time;
    public String title;
    public String mLogo;
    public int progress;
    public boolean isChecked;
}
