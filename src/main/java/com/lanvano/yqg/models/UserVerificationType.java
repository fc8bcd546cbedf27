/*
 * Two verification states, each with a one-letter code and an English label.
 */
package com.lanvano.yqg.models;

public enum UserVerificationType {

    VERIFIED("V", "verified user"),
    UNVERIFIED("U", "unverified user");

    public String description;
    public String charCode;

    UserVerificationType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Parses the constant name; null or unmatched input returns null without logging.
     */
    public static UserVerificationType fromName(String value) {
        UserVerificationType[] values = UserVerificationType.values();
        for (UserVerificationType r : values) {
            if (r.name().equals(value))
                return r;
        }
        return null;
    }

    /**
     * Parses the letter code, V or U, case-sensitively; "v", null or any other value returns null.
     */
    public static UserVerificationType fromCharCode(String value) {
        UserVerificationType[] values = UserVerificationType.values();
        for (UserVerificationType r : values) {
            if (r.charCode.equals(value))
                return r;
        }
        return null;
    }

    /**
     * Prints the label, e.g. verified user, so logs show it instead of VERIFIED.
     */
    @Override
    public String toString() {
        return "" + description;
    }
}
