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
    public static String maskMobile(String mobileNumber) {
        return mask(mobileNumber);
    }

    public static String maskPhone(String mobileNumber) {
        return mask(mobileNumber);
    }

    /**
     * Account and card numbers keep their first 4 and last 4 digits (spaces removed); 8 digits or
     * fewer (or null) are returned as they are.
     */
    public static String maskAccountNumber(String number) {
        if (number == null) {
            return null;
        }
        String plain = number.replace(" ", "");
        if (plain.length() <= 8) {
            return plain;
        }
        StringBuilder sb = new StringBuilder(plain.substring(0, 4));
        for (int i = 4; i < plain.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(plain.substring(plain.length() - 4)).toString();
    }

    public static String maskAccountNo(String number) {
        return maskAccountNumber(number);
    }

    public static String maskCardNo(String number) {
        return maskAccountNumber(number);
    }

    public static String maskCardNumber(String number) {
        return maskAccountNumber(number);
    }

    /**
     * Removes the spaces and dashes that the input field puts between the digits ("" for null).
     */
    public static String normalizeMobileNumber(String mobileNumber) {
        return mobileNumber == null ? "" : mobileNumber.replaceAll("[\\s-]", "");
    }
}
