/*
 * Five account kinds, each with a Chinese description and a charCode equal to its constant name.
 */
package com.lanvano.YqgAndroid.models;

public enum UserType {
    NORMAL("NORMAL", "正常账户"),
    OPERATION("OPERATION", "运营账户"),
    SPAM("SPAM", "垃圾账户"),
    UNTRUSTED("UNTRUSTED", "非信任账户"),
    TEST("TEST", "测试用户");

    public String charCode;
    public String description;

    private UserType(String charCode, String desc) {
        this.charCode = charCode;
        this.description = desc;
    }

    /**
     * Matches charCode, which for every constant equals its name. An unknown or null code returns
     * null without logging.
     */
    public static UserType fromCharCode(String userTypeCharCode) {
        for (UserType loginType : UserType.values()) {
            if (loginType.charCode.equals(userTypeCharCode)) {
                return loginType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.description + "";
    }
}
