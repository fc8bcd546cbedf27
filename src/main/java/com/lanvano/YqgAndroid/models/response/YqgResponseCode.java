/*
 * Maps numeric server response codes to named constants with display text. fromInt scans values()
 * in declaration order and returns the first constant whose code equals the argument; an unmatched
 * code is logged as an error and yields UNKNOWN.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum YqgResponseCode {

    UNKNOWN(-1, "未知"),
    COMMON_SUCCESS(0, "成功"),

    MOBILE_DOES_NOT_EXIST(2001, "手机号码不存在"),

    MOBILE_ALREADY_EXIST(2003, "输入的手机号已被注册"),

    USER_INVALID_PASSWORD(3001, "用户名和密码不匹配"),

    USER_ID_NAME_MATCH_FAILED(3004, "姓名与身份证不匹配，请重新输入(每天只有三次机会哦)!"),

    USER_INVALID_OLD_PASSWORD(3005, "请输入正确的旧密码"),

    USER_ID_NAME_ALREADY_VERIFIED(3007, "该用户姓名身份证已验证成功"),

    GRAPH_CAPTCHA_WRONG(3009, "请输入正确的验证码"),

    SECURE_API_UNAUTHORIZED_USER(6002, "用户无权访问"),

    BANK_ACCOUNT_CARD_HAS_BOUND_ERROR(8010, "已绑定该银行卡"),
    WITHDRAW_AMOUNT_GREATER_THAN_VALUABLE(10005, "提现金额大于剩余金额");

    public int code;

    public String text;

    YqgResponseCode(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * For example, fromInt(3001) returns USER_INVALID_PASSWORD, while fromInt(42) logs and returns
     * UNKNOWN; fromInt(-1) also returns UNKNOWN, but it matches directly, so nothing is logged.
     */
    public static YqgResponseCode fromInt(int code) {
        for (YqgResponseCode status : YqgResponseCode.values()) {
            if (status.code == code) {
                return status;
            }
        }

        AppLogger.getInstance().logError("Unknown response code: " + code);

        return UNKNOWN;
    }
}
