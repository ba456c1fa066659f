/*
 * Serializable wrapper around a public list of MVBean items.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class MVNewBean implements Serializable {
    /**
     * A fixed id keeps older serialized copies readable after this class changes shape.
     */
    private static final long serialVersionUID = 5648L;

    public List<MVBean> mvs;

}
