/*
 * Holds one typed content piece as two plain strings.
 */
package com.solvovio.client.bean;

public class ImgText {
    public String type;
    public String content;
}
