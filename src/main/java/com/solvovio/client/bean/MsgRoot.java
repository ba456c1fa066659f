/*
 * Wraps a single GiftBean under the field txt, reached through a getter and setter.
 */
package com.solvovio.client.bean;

public class MsgRoot {
    GiftBean txt;

    public GiftBean getTxt() {
        return txt;
    }

    public void setTxt(GiftBean txt) {
        this.txt = txt;
    }
}
