package com.solvovio.client.utils;

import java.util.regex.Pattern;

/**
 * Checks for mainland China mobile numbers and resident ID card numbers.
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9; spaces are ignored, so the
     * "138 0013 8000" form typed in the login field passes.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }

    /**
     * 18-character ID numbers whose last character matches the GB 11643 check digit.
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) return false;
        id = id.trim().toUpperCase();
        if (!id.matches("^\\d{17}[\\dX]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }
}
