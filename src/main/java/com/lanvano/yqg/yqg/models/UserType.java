/*
 * Account types, each with a code equal to its name and a Chinese description; fromCharCode looks
 * a type up by that code, and toString shows the description.
 */
package com.lanvano.yqg.yqg.models;

public enum UserType {
    /**
     * 正常账户
     */
    NORMAL("NORMAL", "正常账户"),

    /**
     * 运营账户
     */
    OPERATION("OPERATION", "运营账户"),

    SPAM("SPAM", "垃圾账户"),

    /**
     * 不可信账户
     */
    UNTRUSTED("UNTRUSTED", "非信任账户"),

    /**
     * 测试账户
     */
    TEST("TEST", "测试用户");

    public String charCode;
    public String description;

    private UserType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Returns null when the code matches none of the five constants, which includes null.
     */
    public static UserType fromCharCode(String charCode) {
        for (UserType userVerification : UserType.values()) {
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
