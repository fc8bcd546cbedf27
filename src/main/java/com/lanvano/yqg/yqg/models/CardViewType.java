/*
 * Lists the card layouts the app knows, each with a one-letter code and a description, with lookup
 * by constant name and a support check.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 卡片视图的类型.
 */
public enum CardViewType {
    SINGLE_RATE_PRODUCT_CARD("S", "固定收益"),
    SPECIAL_SINGLE_RATE_PRODUCT_CARD("T", "特殊固定收益"),
    IMAGE("M", "单图卡片"),
    BANK_PRODUCT("B", "银行卡片"),
    FLAGSHIP_STORE("F", "银行旗舰店"),
    ;

    public String charCode;
    public String description;

    CardViewType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }


    /**
     * Matches the constant name, such as IMAGE, not the code M; an unknown or null name is logged
     * and gives null.
     */
    public static CardViewType fromName(String name) {
        for (CardViewType cardViewType : CardViewType.values()) {
            if (cardViewType.name().equals(name)) {
                return cardViewType;
            }
        }
        AppLogger.getInstance().error("CardViewType: " + name + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        // Returns the description, so logging or string concatenation shows it instead of the
        // constant name.
        return "" + description;
    }

    /**
     * Null gives false; all five constants are listed, so the default branch that logs an error
     * runs only for a constant missing from the list.
     */
    public static boolean isSupported(CardViewType type) {
        if (type == null) {
            return false;
        }
        switch (type) {
            case SINGLE_RATE_PRODUCT_CARD:
            case SPECIAL_SINGLE_RATE_PRODUCT_CARD:
            case IMAGE:
            case BANK_PRODUCT:
            case FLAGSHIP_STORE:
                return true;
            default:
                AppLogger.getInstance().error("暂不支持的卡片类型:" + type.name());
                return false;
        }
    }
}
