package com.lanvano.yqg.utilities;

/**
 * Masks numbers shown on screen: a mobile number keeps its first 3 and last 4 digits.
 */
public final class MaskUtils {

    private MaskUtils() {
    }

    public static String maskMobileNumber(String mobileNumber) {
        return mask(mobileNumber);
    }

    /**
     * Keeps the first 3 and the last 4 characters and puts "*" for each one between; a text of
     * 7 characters or fewer (or null) is returned as it is.
     */
    public static String mask(String text) {
        if (text == null || text.length() <= 7) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }
}
