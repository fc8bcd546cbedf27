/*
 * Kinds of notification content, each with a one-letter code, a name equal to its constant name
 * and a display description. Two lookups scan the constants, one by code and one by name; both log
 * and return null when nothing matches. toString gives the description.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 消息类型
 */
public enum NotificationContentType {
    /**
     * 通知
     */
    NOTICE("N","NOTICE", "通知"),
    /**
     * 活动
     */
    EVENT("E","EVENT", "活动"),
    /**
     * 充值
     */
    FUND("F","FUND", "充值"),
    /**
     * 提现
     */
    WITHDRAW("W","WITHDRAW", "提现"),
    /**
     * 投资
     */
    INVEST("I","INVEST", "投资"),
    /**
     * 赎回
     */
    REDEEM("R","REDEEM", "赎回"),
    /**
     * 其他
     */
    OTHER("O","OTHER", "其他"),

    /**
     * 取消投资
     */
    CANCEL_INVEST("C","CANCEL_INVEST", "取消投资"),

    /**
     * 回款通知
     */
    RETURN("T","RETURN", "回款"),

    /**
     * 退款通知
     */
    REFUND("U","REFUND", "退款");

    /**
     * 字符类型值
     */
    public String charCode;

    /**
     * 字符类型名称
     */
    public String charName;

    /**
     * 描述
     */
    public String description;

    NotificationContentType(String charCode,String charName, String description) {
        this.charCode = charCode;
        this.charName = charName;
        this.description = description;
    }

    /**
     *
     * @param charCode 字符类型值
     */
    public static NotificationContentType fromCharCode(String charCode){
        // Scans by one-letter code, e.g. "T" gives RETURN and "C" gives CANCEL_INVEST; a null or
        // unknown code matches nothing, so the miss is logged and null is returned.
        NotificationContentType[] contentTypes = NotificationContentType.values();
        for (NotificationContentType type : contentTypes) {
            if (type.charCode.equals(charCode)) {
                return type;
            }
        }
        AppLogger.getInstance().logError("notificationDetailType: " + charCode + "不在列表.");
        return null;
    }

    /**
     *
     * @param charName 字符类型名称
     */
    public static NotificationContentType fromCharName(String charName){
        // Same scan by name, e.g. "REFUND" gives REFUND; since every name equals its constant
        // name, this acts like valueOf but returns null instead of throwing.
        NotificationContentType[] contentTypes = NotificationContentType.values();
        for (NotificationContentType type : contentTypes) {
            if (type.charName.equals(charName)) {
                return type;
            }
        }
        AppLogger.getInstance().logError("notificationDetailType: " + charName + "不在列表.");
        return null;
    }

    /**
     *
     * @return 描述
     */
    @Override
    public String toString() {
        // Returns the description, so the constant prints as its label; the empty-string prefix
        // would turn a null description into the text "null".
        return "" + description;
    }
}
