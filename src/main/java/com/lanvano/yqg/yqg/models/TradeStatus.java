/*
 * Trade outcome states with Chinese descriptions; fromName finds a constant by its exact name, and
 * toString returns the description.
 */
package com.lanvano.yqg.yqg.models;

public enum TradeStatus {
    SUCCEED("成功"),
    PROCESSING("处理中"),
    FAILED("失败"),
    CANCELED("已取消");

    public String description;

    private TradeStatus(String description) {
        this.description = description;
    }

    /**
     * Returns null, not a default, when no name matches or the name is null.
     */
    public static TradeStatus fromName(String name) {
        for (TradeStatus tradeStatus : TradeStatus.values()) {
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
