package com.solvovio.client.utils;

import java.util.regex.Pattern;

public class UrlUtils {

    private static final Pattern ESCAPE = Pattern.compile("%[0-9a-fA-F]{2}");

    /**
     * True when the text carries percent escapes such as "%E4" or "+" for spaces, as a form body
     * does, so decoding it changes it.
     */
    public static boolean isUrlEncoded(String text) {
        if (text == null) return false;
        return ESCAPE.matcher(text).find() || (text.contains("+") && text.contains("="));
    }
}
