/*
 * Holds a single url string.
 */
package com.solvovio.client.bean;

public class UploadBean {
    public String url;
}
