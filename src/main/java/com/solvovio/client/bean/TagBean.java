/*
 * Holds one tag's text and its background color as a string.
 */
package com.solvovio.client.bean;

public class TagBean {
    public String text;
    public String bg_color;
}
