/*
 * Purposes an SMS verification code can be requested for. Each carries a code string and a Chinese
 * label, and a constant can be looked up from its code.
 */
package com.lanvano.YqgAndroid.models;

// 短信验证码用途
public enum MobileVerificationPurposeType {
    // 注册
    REGISTER("REGISTER", "注册"),
    // 忘记密码
    FORGET_PASSWORD("FORGET_PASSWORD", "忘记密码"),
    // 绑卡
    BIND_CARD("BIND_CARD", "绑定银行卡"),
    // 支付
    PAY("PAY", "支付"),
    // 取款
    WITHDRAW("WITHDRAW", "取款");

    public String charCode;
    public String description;

    MobileVerificationPurposeType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    // 根据短信验证码字符编码返回对应枚举，找不到时返回 null
    public static MobileVerificationPurposeType fromCharCode(String validationPurposeCharCode) {
        for (MobileVerificationPurposeType t : MobileVerificationPurposeType.values()) {
            // The comparison is exact and case-sensitive; a null or unmatched code yields null
            // with no warning.
            if (t.charCode.equals(validationPurposeCharCode)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // String concatenation or display of a constant shows its Chinese label, so PAY prints as
        // 支付 rather than PAY.
        return "" + description;
    }
}
