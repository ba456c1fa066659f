/*
 * Adds a string m_id to PlayRecord; all start, pause and finish behaviour is inherited unchanged.
 */
package com.solvovio.client.bean;

public class PlayRecordMV extends PlayRecord {
    public String m_id;
}
