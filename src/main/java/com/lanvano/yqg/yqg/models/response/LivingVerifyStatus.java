/*
 * Two verification outcomes, each carrying a Chinese display text in desc.
 */
package com.lanvano.yqg.yqg.models.response;

public enum LivingVerifyStatus {
    SUCCEED("验证成功"),
    FAILED("验证失败");

    public String desc;
    LivingVerifyStatus(String desc) {
        this.desc = desc;
    }
}
