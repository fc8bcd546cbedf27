/*
 * Says whether a redirect opens a native page or a web page, with a one-letter code and a display
 * name that toString returns.
 */
package com.lanvano.yqg.yqg.models;

public enum RedirectType {
    RAW_PAGE("R", "原生页面"),
    WEB_PAGE("W", "web页面"),
    UNKNOWN("U", "未知");

    public String charCode;
    public String description;

    RedirectType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * Matches the code case-sensitively. For example, "W" yields WEB_PAGE, while "w", null or an
     * unmatched code yields UNKNOWN.
     */
    public static RedirectType fromCharCode(String charCode) {
        for (RedirectType redirectType : values()) {
            if (redirectType.charCode.equals(charCode)) {
                return redirectType;
            }
        }
        return UNKNOWN;
    }
}
