/*
 * Maps status code strings to outcomes for closing an account; isSucceed is the only check on the
 * code.
 */
package com.lanvano.yqg.models.response;

public enum CloseDepositoryAccountStatus {
    // 成功
    SUCCEED("2", "成功"),
    // 失败
    FAILED("1", "失败"),
    // 请求页面成功/密码验证失败
    REQUEST_PAGE_SUCCEED("8", "请求页面成功/密码验证失败"),
    // 处理中
    PROCESSING("9", "处理中"),;

    private String code;
    private String description;

    CloseDepositoryAccountStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Compares code text rather than identity; it is true only for SUCCEED, since the four codes
     * all differ.
     */
    public boolean isSucceed() {
        return SUCCEED.code.equals(this.code);
    }
}
