/*
 * Four trade outcomes with display labels, parsed from constant names.
 */
package com.lanvano.yqg.models;

public enum TradeStatus {
    SUCCEED("成功"),
    PROCESSING("处理中"),
    FAILED("失败"),
    CANCELED("已取消");

    public String description;

    TradeStatus(String description) {
        this.description = description;
    }

    /**
     * Returns null for null or unmatched input; the labels that toString returns cannot be parsed
     * back here.
     */
    public static TradeStatus fromName(String name) {
        TradeStatus[] values = TradeStatus.values();
        for (TradeStatus value : values) {
            if (value.name().equals(name))
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
