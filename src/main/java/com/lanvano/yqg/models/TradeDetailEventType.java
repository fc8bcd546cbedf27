/*
 * Trade event kinds with display labels; constants can be looked up by name or by label.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public enum TradeDetailEventType implements Serializable {
    FUND("充值"),
    WITHDRAW("提现"),
    WITHDRAW_REWARD("奖励金提现"),
    INVEST("出借"),
    REDEEM("到期赎回"),
    PROMOTION("活动"),
    ALL("全部"),
    CANCEL_INVEST("取消出借"),
    REDEEM_IN_ADVANCE("提前赎回");

    public String description;

    TradeDetailEventType(String description) {
        this.description = description;
    }

    /**
     * Returns null for a null or unmatched name, without logging.
     */
    public static TradeDetailEventType fromName(String name) {
        TradeDetailEventType[] values = TradeDetailEventType.values();
        for (TradeDetailEventType value : values) {
            if (value.name().equals(name))
                return value;
        }
        return null;
    }

    /**
     * Reverse lookup from a label such as the one toString returns; the labels are distinct, so
     * fromDescription(x.toString()) gives back x. Null or an unknown label returns null.
     */
    public static TradeDetailEventType fromDescription(String description) {
        TradeDetailEventType[] values = TradeDetailEventType.values();
        for (TradeDetailEventType value : values) {
            if (value.description.equals(description))
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }
}
