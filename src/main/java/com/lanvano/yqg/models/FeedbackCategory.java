/*
 * Feedback kinds, each with a one-letter code and a description kept in private fields that have
 * no accessors here.
 */
package com.lanvano.yqg.models;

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
