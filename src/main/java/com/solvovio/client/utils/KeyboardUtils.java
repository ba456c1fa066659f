package com.solvovio.client.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Locale;

public class KeyboardUtils {

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Bytes in B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.CHINA, "%.2fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.CHINA, "%.2fMB", bytes / 1024.0 / 1024.0);
        return String.format(Locale.CHINA, "%.2fGB", bytes / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * Speed from bytes sent over a number of milliseconds, e.g. 2048 bytes in 1000 ms gives
     * "2.00KB/s".
     */
    public static String formatSpeed(double bytes, double millis) {
        if (millis <= 0) return "0B/s";
        return formatFileSize((long) (bytes * 1000 / millis)) + "/s";
    }
}
