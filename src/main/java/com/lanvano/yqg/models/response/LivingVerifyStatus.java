/*
 * The two outcomes of liveness verification, each carrying a display description.
 */
package com.lanvano.yqg.models.response;

public enum LivingVerifyStatus {
    // 验证成功
    SUCCEED("验证成功"),
    // 验证失败
    FAILED("验证失败");

    public String desc;

    LivingVerifyStatus(String desc) {
        this.desc = desc;
    }
}
