/*
 * Hashes a byte array with MD5 and renders the 16-byte digest as hex text; PasswordHasher builds
 * on it.
 */
package com.lanvano.supertoolkit.log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具类
 */
public class Md5Utils {

    /**
     * Returns the MD5 digest as 32 lower-case hex digits, or null for null data.
     */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first; masking with 0xF drops sign
                // extension, so byte -1 becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
