// Stand-in for Jolyglot's GsonSpeaker (not served by the registry): the Gson-backed JSON writer and reader RxCache uses.
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSpeaker {
    private final Gson gson;

    public GsonSpeaker() {
        this.gson = new Gson();
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
