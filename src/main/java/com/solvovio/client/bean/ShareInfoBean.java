/*
 * Serializable share details: a can_share flag plus title, description, image and URL.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * 分享详情bean
 */

public class ShareInfoBean implements Serializable{

    //1可以分享，0不可以分享
    public int can_share;
    public String title;
    public String desc;
    public String img;
    public String url;

    /**
     * Only can_share equal to 1 allows sharing; anything else returns false.
     */
    public boolean canShare(){
        return can_share==1?true:false;
    }
}
