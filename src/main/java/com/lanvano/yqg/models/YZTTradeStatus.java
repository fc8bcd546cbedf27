/*
 * Three trade outcomes with display labels.
 */
package com.lanvano.yqg.models;

public enum YZTTradeStatus {
    SUCCESS("成功"),
    PROCESSING("处理中"),
    FAILED("失败");

    public String description;

    YZTTradeStatus(String description) {
        this.description = description;
    }

    /**
     * Returns null for null or unknown names, e.g. "SUCCEED", which is TradeStatus's spelling
     * rather than SUCCESS.
     */
    public static YZTTradeStatus fromName(String name) {
        YZTTradeStatus[] values = YZTTradeStatus.values();
        for (YZTTradeStatus value : values) {
            if (value.name().equals(name))
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return description;
    }

}
