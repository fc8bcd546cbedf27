/*
 * Whether a notification is plain text or a link, with a one-letter code and a description; codes
 * map back to constants through a scan.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 消息类型
 */
public enum NotificationDetailType {
    /**
     * 文本（无跳转）
     */
    TEXT("T","文本"),
    /**
     * 跳转链接
     */
    LINK("L","链接");

    /**
     * 字符值
     */
    public String charCode;

    /**
     * 消息类型描述
     */
    public String description;

    NotificationDetailType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    public static NotificationDetailType fromCharCode(String charCode){
        // "T" gives TEXT and "L" gives LINK; any other code, null included, is logged and yields
        // null.
        NotificationDetailType[] types = NotificationDetailType.values();
        for (NotificationDetailType type : types) {
            if(type.charCode.equals(charCode)){
                return type;
            }
        }
        AppLogger.getInstance().logError("NotificationDetailType: " + charCode + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        // Returns the description as the printed label.
        return "" + description;
    }
}
