/*
 * Kinds of card views, each with a one-letter code and a Chinese label; fromName resolves a
 * constant by its name, and isSupported filters the kinds the code accepts.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum CardViewType {
    MEIGUBAO("M", "美股保"),
    GOLD_POT("G", "小金罐"),
    BIG_GOLD_POT("B", "大金罐"),
    PICTURE("P", "图片"),
    NEWBIE_PLAN("N", "新手计划"),
    RAISE_INTEREST("R", "待计息券"),
    SINGLE_RATE_PRODUCT_CARD("S", "固定收益产品"),
    DOUBLE_RATE_PRODUCT_CARD("D", "黄金类理财"),
    ACTIVITY_CARD("A", "活动"),
    RAISE_INTEREST_CARD("I", "加息券");

    public String charCode;
    public String description;

    CardViewType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Matches the constant name exactly and case-sensitively, not charCode: "GOLD_POT" gives
     * GOLD_POT, while "G" or "gold_pot" logs and returns null.
     */
    public static CardViewType fromName(String name) {
        for (CardViewType viewType : CardViewType.values()) {
            if (viewType.name().equals(name)) {
                return viewType;
            }
        }
        AppLogger.getInstance().log("CardViewType: " + name + "不在列表.");
        return null;
    }

    /**
     * An unknown name becomes null in fromName, which logs once, and then yields false here
     * without a second log.
     */
    public static boolean isSupported(String name) {
        return isSupported(fromName(name));
    }

    /**
     * Eight of the ten kinds are supported; MEIGUBAO and PICTURE fall to default, which logs and
     * returns false, while null returns false without logging.
     */
    public static boolean isSupported(CardViewType cardViewType) {
        boolean supported = false;
        if (cardViewType != null) {
            switch (cardViewType) {
                case GOLD_POT:
                case NEWBIE_PLAN:
                case RAISE_INTEREST:
                case BIG_GOLD_POT:
                case SINGLE_RATE_PRODUCT_CARD:
                case DOUBLE_RATE_PRODUCT_CARD:
                case ACTIVITY_CARD:
                case RAISE_INTEREST_CARD:
                    supported = true;
                    break;
                default:
                    supported = false;
                    AppLogger.getInstance().log("暂不支持的卡片类型:" + cardViewType.name());
                    break;

            }
        }

        return supported;
    }

    @Override
    public String toString() {
        return "" + description;
    }

}
