/*
 * Three share kinds, each with a private Chinese description set only by the constructor.
 */
package com.lanvano.YqgAndroid.models;

public enum SnsShareType {
    RED_ENVELOPE("分享领红包"),
    INVITE("邀请"),
    PRODUCT("产品分享");

    private String description;

    private SnsShareType(String description) {
        this.description = description;
    }
}
