/*
 * Whether the user has passed real-name verification; each state has a one-letter code and an
 * English description, and states can be looked up by constant name or by code.
 */
package com.lanvano.yqg.yqg.models;

public enum UserVerificationType {
    /**
     * 实名认证后
     */
    VERIFIED("V", "verified user"),

    /**
     * 注册后,未实名认证
     */
    UNVERIFIED("U", "unverified user");

    public String charCode;
    public String description;

    private UserVerificationType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Matches the full constant name, such as VERIFIED; returns null when nothing matches.
     */
    public static UserVerificationType fromName(String name) {
        for (UserVerificationType userVerification : UserVerificationType.values()) {
            if (userVerification.name().equals(name)) {
                return userVerification;
            }
        }
        return null;
    }

    /**
     * Matches the one-letter code, so "V" gives VERIFIED and "U" gives UNVERIFIED; anything else,
     * including null, gives null.
     */
    public static UserVerificationType fromCharCode(String charCode) {
        for (UserVerificationType userVerification : UserVerificationType.values()) {
            if (userVerification.charCode.equals(charCode)) {
                return userVerification;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }
}
