/*
 * Holds a base URL and an upload token as Strings.
 */
package com.solvovio.client.bean;

public class QiniuTokenBean {

    public String base_url;
    public String upload_token;
}
