/*
 * Models the nine lifecycle stages of a product, from waiting online to redeemed. Each has a
 * one-letter server code and a Chinese description, and either form can be parsed back.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum ProductStatus {
    WAITING_ONLINE("W", "等待上线"),
    WAITING_SALE("S", "等待发售"),
    ONSALE("O", "正在发售"),
    SOLDOUT("D", "已售罄"),
    WAITING_CALCULATE_RATE("C", "等待计息"),
    CALCULATING_RATE("R", "正在计息"),
    WAITING_CONFIRM_RATE("P", "等待确认收益"),
    READY_TO_REDEEM("T", "等待赎回"),
    REDEEMED("Y", "已赎回");

    public String charCode;
    public String description;

    private ProductStatus(String charCode, String desc) {
        this.charCode = charCode;
        this.description = desc;
    }

    /**
     * Matches the one-letter code, e.g. "O" gives ONSALE. Unknown or null codes are logged and
     * return null.
     */
    public static ProductStatus fromCharCode(String productStatusCharCode) {
        for (ProductStatus status : ProductStatus.values()) {
            if (status.charCode.equals(productStatusCharCode)) {
                return status;
            }
        }
        AppLogger.getInstance().log("ProductStatus: " + productStatusCharCode + "不在列表.");
        return null;
    }

    /**
     * Matches the constant name instead, e.g. "ONSALE". Failures are logged the same way and
     * return null.
     */
    public static ProductStatus fromName(String productStatusName) {
        for (ProductStatus status : ProductStatus.values()) {
            if (status.name().equals(productStatusName)) {
                return status;
            }
        }
        AppLogger.getInstance().log("ProductStatus: " + productStatusName + "不在列表.");
        return null;
    }

    /**
     * Returns the Chinese description, so string concatenation shows it rather than the constant
     * name.
     */
    @Override
    public String toString() {
        return this.description + "";
    }
}
