/*
 * Purposes for which a phone number is verified, each with a code equal to its constant name and a
 * display description; lookup goes by that code.
 */
package com.lanvano.yqg.models;

/**
 * 手机号验证目的类型
 */
public enum MobileVerificationPurposeType {
    REGISTER("REGISTER", "注册"),
    FORGET_PASSWORD("FORGET_PASSWORD", "忘记密码"),
    BIND_CARD("BIND_CARD", "绑定银行卡"),
    PAY("PAY", "支付"),
    WITHDRAW("WITHDRAW", "取款"),
    VERIFY_NEW_DEVICE("VERIFY_NEW_DEVICE", "验证新设备"),
    CLOSE("CLOSE", "注销账户"),
    LOGIN("LOGIN", "短信快捷登录");

    public String charCode;
    public String description;

    MobileVerificationPurposeType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    public static MobileVerificationPurposeType fromCharCode(String charCode) {
        // Scans for an equal code, e.g. "PAY" gives PAY; when nothing matches, null included, it
        // logs nothing and returns null.
        for (MobileVerificationPurposeType type : values()) {
            if (type.charCode.equals(charCode)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }

}
