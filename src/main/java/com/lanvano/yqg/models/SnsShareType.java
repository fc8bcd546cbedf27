package com.lanvano.yqg.models;

/**
 * Four share kinds, each holding a private display label; toString is not overridden and still
 * returns the constant name.
 */
public enum SnsShareType {
    RED_ENVELOPE("分享领红包"),
    INVITE("邀请"),
    PRODUCT("分享"),
    FROM_WEB("网页分享");

    private String description;

    SnsShareType(String description) {
        this.description = description;
    }
}
