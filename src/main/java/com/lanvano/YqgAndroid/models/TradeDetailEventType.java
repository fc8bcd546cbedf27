/*
 * Five trade-event filters, each with a Chinese label: funding, withdrawal, purchase and redeem,
 * plus ALL.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum TradeDetailEventType {
    FUND("充值"),
    WITHDRAW("提现"),
    INVEST("购买"),
    REDEEM("赎回"),
    ALL("全部");

    public String description;

    private TradeDetailEventType(String desc) {
        this.description = desc;
    }

    /**
     * Exact, case-sensitive match on the constant name. An unknown or null name is logged and
     * returns null.
     */
    public static TradeDetailEventType fromName(String tradeDetailEventTypeName) {
        for (TradeDetailEventType type : TradeDetailEventType.values()) {
            if (type.name().equals(tradeDetailEventTypeName)) {
                return type;
            }
        }
        AppLogger.getInstance().log("TradeDetailEventType: " + tradeDetailEventTypeName + "不在列表.");
        return null;
    }

    /**
     * The label, not the name, appears when the value is turned into a string.
     */
    @Override
    public String toString() {
        return this.description + "";
    }
}
