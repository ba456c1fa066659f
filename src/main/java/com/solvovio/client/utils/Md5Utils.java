/*
 * Hashes text with MD5 and spells each of the 16 digest bytes as two hex digits, high nibble
 * first.
 */
package com.solvovio.client.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * MD5 of the text in the given charset ("utf8", "UTF-8", ...), as 32 lowercase hex digits.
     */
    public static String md5(String text, String charset) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask after the shift drops sign bits: byte 0xAB is -85, >>4 gives -6, and
                // &0xF gives 10, so 'a'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Checked failures become unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
