/*
 * Purposes for which an SMS verification code is requested; each carries a code equal to its
 * constant name and a Chinese description.
 */
package com.lanvano.yqg.yqg.models;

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

    /**
     * Matches charCode exactly and with case; an unknown or null code returns null without
     * logging.
     */
    public static MobileVerificationPurposeType fromCharCode(String charCode) {
        for (MobileVerificationPurposeType item : MobileVerificationPurposeType.values()) {
            if (item.charCode.equals(charCode)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Yields the Chinese description, not the constant name, so use charCode or name() wherever
     * the code itself is needed.
     */
    @Override
    public String toString() {
        return "" + description;
    }
}
