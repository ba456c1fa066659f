// Stand-in for Download Manager Pro (fork; not served by the registry): one download task as the manager keeps it across restarts.
package com.golshadi.majid.database.elements;

public class Task {
    public int id;
    public String name;
    /** Bytes; -1 until the server tells. */
    public long size = -1;
    public int state;
    public String url;
    public double percent;
    public int chunks;
    public boolean resumable;
    /** The file's full path. */
    public String save_address;
    public boolean priority;
    /** The caller's own text stored with the task. */
    public String extra;
    /** The caller's kind of download. */
    public int type;
    public long downloaded;
}
