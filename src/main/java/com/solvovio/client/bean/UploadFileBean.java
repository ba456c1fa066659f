/*
 * Pairs a file url with a type string, both set through the constructor and package-private.
 */
package com.solvovio.client.bean;

public class UploadFileBean {
    String fileUrl;
    String forType;
    public UploadFileBean(String fileUrl,String forType){
        this.fileUrl=fileUrl;
        this.forType=forType;
    }
}
