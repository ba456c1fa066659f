/*
 * Holds a single string field, apk_url, with no logic.
 */
package com.solvovio.client.bean;

public class AppMyMenu {

    public String apk_url;

}
