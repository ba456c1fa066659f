/*
 * A snapshot of one download's progress, set through the constructor.
 */
package com.solvovio.client.bean;

public class DownloadProcess {
    public long taskId;
    public double percent;
    public long downloadedLength;

    /**
     * taskId arrives as an int and widens into the long field.
     */
    public DownloadProcess(int taskId, double percent, long downloadedLength) {
        this.taskId = taskId;
        this.percent = percent;
        this.downloadedLength = downloadedLength;
    }
}
