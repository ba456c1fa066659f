// Stand-in for Download Manager Pro (fork; not served by the registry): hears each task's start, progress, pause, finish and lost connection, on the download thread.
package com.golshadi.majid.core.interfaces;

public interface DownloadManagerListener {

    /** The server answered and the task's size is known. */
    void OnDownloadStarted(long taskId);

    void OnDownloadPaused(long taskId);

    /** percent runs from 0 to 100. */
    void onDownloadProcess(long taskId, double percent, long downloadedLength);

    /** Every byte has arrived. */
    void OnDownloadFinished(long taskId);

    /** The file is complete in its folder. */
    void OnDownloadCompleted(long taskId);

    /** The download stopped on a network or file error; the task stays paused and can be started again. */
    void connectionLost(long taskId);
}
