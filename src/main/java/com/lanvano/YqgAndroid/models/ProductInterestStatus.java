/*
 * Lists the three interest-calculation states in the order init, started, ended, each with a
 * Chinese description, and maps server names back to constants.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum ProductInterestStatus {
    CALCULATE_RATE_INIT("等待计息中"),
    CALCULATE_RATE_STARTED("计息中"),
    CALCULATE_RATE_ENDED("已结束");

    public String description;

    private ProductInterestStatus(String desc) {
        this.description = desc;
    }

    /**
     * Matches by exact constant name, case-sensitive. An unknown or null name is logged and yields
     * null, so callers must handle null.
     */
    public static ProductInterestStatus fromName(String productInterestStatusName) {
        for (ProductInterestStatus status : ProductInterestStatus.values()) {
            if (status.name().equals(productInterestStatusName)) {
                return status;
            }
        }
        AppLogger.getInstance().log("产品收益状态: " + productInterestStatusName + "不在列表");
        return null;
    }
}
