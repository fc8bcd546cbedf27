/*
 * Kinds of share action, each carrying a Chinese label set at construction.
 */
package com.lanvano.yqg.yqg.models;

public enum SnsShareType {
    RED_ENVELOPE("分享领红包"),
    INVITE("邀请"),
    PRODUCT("分享"),
    FROM_WEB("网页分享");

    private String description;

    SnsShareType(String des) {
        description = des;
    }

}
