package com.solvovio.client.module.examination.callback;

/**
 * A callback registered under a key. ExaminationCache calls it with each value put under that key.
 */
public abstract class ParamCallback {

    private final String key;

    public ParamCallback(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract void call(Object object);
}
