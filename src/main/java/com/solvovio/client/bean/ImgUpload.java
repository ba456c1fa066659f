/*
 * Holds one image entry for an upload list: local path, remote URL, a local marker and a showAdd
 * flag.
 */
package com.solvovio.client.bean;

public class ImgUpload {
    public String path;
    public String url;
    public String circleType;//android本地标识
    public boolean showAdd;

    /**
     * Sets only showAdd, so path, url and circleType stay null.
     */
    public ImgUpload(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public ImgUpload() {
    }

    /**
     * Wraps each string in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ImgUpload{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", circleType='" + circleType + '\'' +
                ", showAdd=" + showAdd +
                '}';
    }
}
