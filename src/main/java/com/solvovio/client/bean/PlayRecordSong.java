package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * PlayRecord itself is not Serializable, so inherited fields come back at their initial values
 * after deserialization.
 */
public class PlayRecordSong extends PlayRecord implements Serializable {

    public String s_id;

}
