package com.solvovio.client.module.examination.cache;

import com.solvovio.client.module.examination.callback.ParamCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the filter chosen for each course of the examination data screen. Putting a value
 * passes it to every callback registered under the same key.
 */
public class ExaminationCache {

    private static ExaminationCache instance;

    private final List<ParamCallback> callbacks = new ArrayList<>();

    private ExaminationCache() {
    }

    public static synchronized ExaminationCache getInstance() {
        if (instance == null) {
            instance = new ExaminationCache();
        }
        return instance;
    }

    public void put(String key, Object value) {
        for (ParamCallback callback : new ArrayList<>(callbacks)) {
            if (key.equals(callback.getKey())) {
                callback.call(value);
            }
        }
    }

    public void addCallback(ParamCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ParamCallback callback) {
        callbacks.remove(callback);
    }
}
