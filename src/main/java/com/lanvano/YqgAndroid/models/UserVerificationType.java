/*
 * Two verification states, each with a one-letter code and an English description, parsable by
 * name or by code.
 */
package com.lanvano.YqgAndroid.models;

public enum UserVerificationType {
    VERIFIED("V", "verified user"),
    UNVERIFIED("U", "unverified user");

    public String charCode;
    public String description;

    private UserVerificationType(String charCode, String desc) {
        this.charCode = charCode;
        this.description = desc;
    }

    /**
     * Matches the full name, e.g. "VERIFIED". UserSession.refresh uses this form. A miss or null
     * returns null.
     */
    public static UserVerificationType fromName(String verificationTypeName) {
        for (UserVerificationType verificationType : UserVerificationType.values()) {
            if (verificationType.name().equals(verificationTypeName)) {
                return verificationType;
            }
        }
        return null;
    }

    /**
     * Matches the one-letter code, e.g. "V" gives VERIFIED. A miss returns null.
     */
    public static UserVerificationType fromCharCode(String verificationCharCode) {
        for (UserVerificationType verificationType : UserVerificationType.values()) {
            if (verificationType.charCode.equals(verificationCharCode)) {
                return verificationType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.description + "";
    }
}
