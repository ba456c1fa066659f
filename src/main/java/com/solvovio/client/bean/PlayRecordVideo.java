/*
 * Adds two id strings, v_id and e_id, to the inherited playback timing fields and methods.
 */
package com.solvovio.client.bean;

public class PlayRecordVideo extends PlayRecord {
    public String v_id;
    public String e_id;
}
