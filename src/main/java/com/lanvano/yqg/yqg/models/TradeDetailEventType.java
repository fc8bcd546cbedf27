/*
 * Trade event kinds, each with a Chinese description. Constants can be looked up by constant name
 * or by description, and toString shows the description.
 */
package com.lanvano.yqg.yqg.models;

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

    private TradeDetailEventType(String description) {
        this.description = description;
    }

    /**
     * Returns null when no constant name matches, which includes a null argument.
     */
    public static TradeDetailEventType fromName(String name) {
        for (TradeDetailEventType eventType : TradeDetailEventType.values()) {
            if (eventType.name().equals(name)) {
                return eventType;
            }
        }
        return null;
    }

    /**
     * Compares each description with the argument; a null argument matches nothing and yields
     * null.
     */
    public static TradeDetailEventType fromDescription(String description) {
        for (TradeDetailEventType eventType : TradeDetailEventType.values()) {
            if (eventType.description.equals(description)) {
                return eventType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Concatenating with an empty string gives the text "null" instead of throwing if
        // description is null.
        return "" + description;
    }
}
