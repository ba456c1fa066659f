// Stand-in for Download Manager Pro (fork; not served by the registry): a snapshot of one task for the screens that list downloads.
package com.golshadi.majid.report;

public class ReportStructure {
    /** Task id. */
    public int a;
    /** File name. */
    public String b;
    /** State: 0 new, 1 ready, 2 downloading, 3 paused, 4 downloaded, 5 done. */
    public int c;
    /** Source URL. */
    public String d;
    /** Size in bytes, -1 while unknown. */
    public long e;
    /** Whether the server can resume it. */
    public boolean f;
    /** The caller's own text stored with the task. */
    public String g;
    /** The caller's kind of download. */
    public int h;
    /** Chunk count asked for. */
    public int i;
    /** Percent done, 0 to 100. */
    public double j;
    /** Bytes downloaded. */
    public long k;
    /** Bytes downloaded when the screen last showed the task; starts at 0. */
    public long l;
    /** The file's full path. */
    public String m;
    /** Whether the task was added with priority. */
    public boolean n;
    /** Free for the screen's own object. */
    public Object o;
}
