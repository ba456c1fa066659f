/*
 * Serializable title and content pair for a single tip.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class Tips implements Serializable {
    public String content;
    public String title;
}
