/*
 * Enumerates three interest-calculation states of an investment, each carrying a display label,
 * and parses them back from their constant names.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum ProductInterestStatus {
    // 申请排队中
    CALCULATE_RATE_INIT("申请排队中"),
    // 服务中
    CALCULATE_RATE_STARTED("服务中"),
    // 已赎回
    CALCULATE_RATE_ENDED("已赎回");
    private String description;


    ProductInterestStatus(String description) {
        this.description = description;
    }

    /**
     * Matches against name(), not toString(), which returns the label; an unmatched or null name
     * is logged and yields null, so callers must check the result.
     */
    public static ProductInterestStatus fromName(String name) {
        ProductInterestStatus[] values = ProductInterestStatus.values();
        for (ProductInterestStatus value : values) {
            if (value.name().equals(name))
                return value;
        }

        AppLogger.getInstance().log("收益状态: " + name + "不在列表");
        return null;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
