/*
 * Close-account status codes, each holding a string code and a Chinese description. isSucceed
 * compares codes, so only SUCCEED ("2") returns true.
 */
package com.lanvano.yqg.yqg.models.response;

public enum CloseDepositoryAccountStatus {

    SUCCEED("2", "成功"),
    FAILED("1", "失败"),
    REQUEST_PAGE_SUCCEED("8", "请求页面成功/密码验证失败"),
    PROCESSING("9", "处理中");

    private String code;
    private String description;

    CloseDepositoryAccountStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public boolean isSucceed() {
        return SUCCEED.code.equals(code);
    }
}
