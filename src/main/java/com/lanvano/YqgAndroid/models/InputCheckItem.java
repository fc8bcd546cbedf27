/*
 * Pairs an input view with the kind of validation InputChecker applies to its text.
 */
package com.lanvano.YqgAndroid.models;

import android.view.View;

public class InputCheckItem {
    public enum InputType {
        // 手机号码
        MOBILE_NUMBER,
        // 手机短信验证码
        VERIFICATION_CODE,
        // 登录密码
        PASSWORD_TO_LOGIN,
        // 老密码
        OLD_PASSWORD,
        // 新密码
        NEW_PASSWORD,
        // 用户实名
        NAME,
        // 18 位身份证号
        IDENTITY_NUMBER,
        // 银行卡号
        BANK_CARD_NUMBER,
        // 图形验证码
        GRAPH_VERIFICATION_CODE
    }

    /**
     * This must be a non-null EditText when checked, because InputChecker throws on null and casts
     * it.
     */
    public View view;
    public InputType inputType;

    public InputCheckItem(View v, InputType inputType) {
        this.view = v;
        this.inputType = inputType;
    }

}
