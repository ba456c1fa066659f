// Stand-in for Download Manager Pro (fork; not served by the registry): a snapshot of one task for the screens that list downloads.
package com.golshadi.majid.report;

public class ReportStructure {
    public int id;
    public String name;
    /** State: 0 new, 1 ready, 2 downloading, 3 paused, 4 downloaded, 5 done. */
    public int state;
    public String url;
    /** Size in bytes, -1 while unknown. */
    public long fileSize;
    /** Whether the server can resume it. */
    public boolean resumable;
    /** The caller's own text stored with the task. */
    public String extra;
    /** The caller's kind of download. */
    public int type;
    /** Chunk count asked for. */
    public int chunks;
    /** Percent done, 0 to 100. */
    public double percent;
    /** Bytes downloaded. */
    public long downloadLength;
    /** Bytes downloaded when the screen last showed the task; starts at 0. */
    public long shownDownloadLength;
    /** The file's full path. */
    public String saveAddress;
    /** Whether the task was added with priority. */
    public boolean priority;
    /** Free for the screen's own object. */
    public Object tag;
}
