/*
 * Lists the stages of return calculation for an investment, each with a private display name read
 * through getDescription or toString.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum ProductInterestStatus {
    CALCULATE_RATE_INIT("申请排队中"),
    CALCULATE_RATE_STARTED("服务中"),
    CALCULATE_RATE_ENDED("已赎回"),;

    private String description;

    ProductInterestStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Matches the exact constant name. Anything else, including null, is logged and returns null,
     * so callers must check the result.
     */
    public static ProductInterestStatus fromName(String name) {
        for (ProductInterestStatus productInterestStatus : values()) {
            if (productInterestStatus.name().equals(name)) {
                return productInterestStatus;
            }
        }
        AppLogger.getInstance().logError("收益状态: " + name + "不在列表");
        return null;
    }

    @Override
    public String toString() {
        return description;
    }
}
