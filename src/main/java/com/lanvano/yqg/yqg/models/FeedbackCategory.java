/*
 * Lists three feedback categories, each pairing a one-letter code with a Chinese label. The
 * constructor stores both values in private fields.
 */
package com.lanvano.yqg.yqg.models;

public enum FeedbackCategory {
    OPINION("O", "我有意见"),
    FUNCTION("F", "功能建议"),
    PROBLEM("P", "异常问题");

    private String code;
    private String description;

    FeedbackCategory(String code, String description) {
        this.code = code;
        this.description = description;
    }
}
