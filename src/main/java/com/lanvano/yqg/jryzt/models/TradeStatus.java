/*
 * Three trade outcomes, each with a Chinese description that toString returns.
 */
package com.lanvano.yqg.jryzt.models;

public enum TradeStatus {
    SUCCESS("成功"),
    PROCESSING("处理中"),
    FAILED("失败");

    public String description;

    TradeStatus(String description) {
        this.description = description;
    }

    /**
     * Exact, case-sensitive match on the constant name: "SUCCESS" gives SUCCESS, but "success",
     * toString output or null gives null.
     */
    public static TradeStatus fromName(String name) {
        TradeStatus[] tradeStatuses = TradeStatus.values();
        for (TradeStatus tradeStatus : tradeStatuses) {
            if (tradeStatus.name().equals(name)) {
                return tradeStatus;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return description;
    }
}
