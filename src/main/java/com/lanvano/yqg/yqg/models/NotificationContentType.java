/*
 * Categories of notification content; each carries a one-letter code, an uppercase name and a
 * Chinese label. Two lookups resolve either key back to the constant, and toString gives the
 * label.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum NotificationContentType {
    NOTICE("N", "NOTICE","通知"),
    /**
     * 活动
     */
    EVENT("E", "EVENT","活动"),
    /**
     * 充值
     */
    FUND("F", "FUND","充值"),
    /**
     * 提现
     */
    WITHDRAW("W", "WITHDRAW","提现"),
    /**
     * 投资
     */
    INVEST("I", "INVEST","投资"),
    /**
     * 赎回
     */
    REDEEM("R", "REDEEM","赎回"),
    /**
     * 其他消息
     */
    OTHER("O", "OTHER","其他"),
    /**
     * 取消投资
     */
    CANCEL_INVEST("C", "CANCEL_INVEST", "取消投资"),
    /**
     * 回款
     */
    RETURN("T", "RETURN", "回款"),
    /**
     * 退款
     */
    REFUND("U", "REFUND", "退款");

    public String charCode;
    public String description;
    public String charName;

    /**
     * The parameter order is code, name, description, which differs from the field declaration
     * order, so keep new constants in that argument order.
     */
    private NotificationContentType(String charCode,String charName, String description) {
        this.charCode = charCode;
        this.charName = charName;
        this.description = description;
    }

    /**
     * Matches the one-letter code exactly, for example "T" gives RETURN and "U" gives REFUND, so a
     * letter need not be the name's initial; an unknown or null code is logged and returns null.
     */
    public static NotificationContentType fromCharCode(String charCode) {
        for (NotificationContentType type : values()) {
            if (type.charCode.equals(charCode)) {
                return type;
            }
        }

        AppLogger.getInstance().logError("notificationDetailType: " + charCode + "不在列表.");
        return null;
    }
    /**
     * Performs the same search on charName, which equals the constant name for every entry, so
     * "CANCEL_INVEST" gives CANCEL_INVEST; an unknown or null name is logged and returns null.
     */
    public static NotificationContentType fromCharName(String charName) {
        for (NotificationContentType type : values()) {
            if (type.charName.equals(charName)) {
                return type;
            }
        }

        AppLogger.getInstance().logError("notificationDetailType: " + charName + "不在列表.");
        return null;
    }

    /**
     * Shows the Chinese label, so use charCode or charName, not toString, when a key is needed.
     */
    @Override
    public String toString() {
        return "" + description;
    }
}
