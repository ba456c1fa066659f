/*
 * Adds a string s_id to PlayRecord; the extra Serializable declaration repeats what PlayRecord
 * already provides.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class PlayRecordSong extends PlayRecord implements Serializable {

    public String s_id;

}
