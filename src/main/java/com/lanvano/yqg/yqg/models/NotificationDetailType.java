/*
 * Says whether a notification's detail is plain text or a link, keyed by a one-letter code.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum NotificationDetailType {
    TEXT("T", "文本"),
    LINK("L", "链接");

    public String charCode;
    public String description;

    private NotificationDetailType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Only "T" or "L" match exactly; any other or null code is logged and returns null, and
     * switching on a null enum throws NullPointerException, so callers should check the result
     * first.
     */
    public static NotificationDetailType fromCharCode(String charCode) {
        for (NotificationDetailType type : values()) {
            if (type.charCode.equals(charCode)) {
                return type;
            }
        }

        AppLogger.getInstance().logError("NotificationDetailType: " + charCode + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }
}
