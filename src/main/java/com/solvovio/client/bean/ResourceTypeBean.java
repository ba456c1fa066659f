/*
 * Carries a single int resource type, shown as 1 in the sample.
 */
package com.solvovio.client.bean;

public class ResourceTypeBean {


    /**
     * type : 1
     */

    public int type;

}
