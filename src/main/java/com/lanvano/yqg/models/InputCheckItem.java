/*
 * Pairs an input view with the kind of check InputChecker applies to it.
 */
package com.lanvano.yqg.models;

import android.view.View;

public class InputCheckItem {
    /**
     * Check kinds handled by InputChecker's switch; each one selects a single validation rule.
     */
    public enum InputType {
        MOBILE_NUMBER,
        VERIFICATION_CODE,
        // 登录密码
        PASSWORD_TO_LOGIN,//登录、设置支付密码
        // 原密码
        OLD_PASSWORD,
        // 新密码
        NEW_PASSWORD,
        // 真实姓名
        NAME,
        // 身份证号
        IDENTITY_NUMBER,
        // 银行卡号
        BANK_CARD_NUMBER,
        // 图形验证码
        GRAPH_VERIFICATION_CODE
    }

    /**
     * Must be an EditText when InputChecker runs, because the view is cast without a type test.
     */
    public View view;
    public InputType inputType;

    public InputCheckItem(View view, InputType inputType) {
        this.view = view;
        this.inputType = inputType;
    }
}
