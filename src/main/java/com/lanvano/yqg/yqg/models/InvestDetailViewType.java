/*
 * Maps a one-letter server code to the lending detail page layout, floating or fixed rate, with
 * UN_KNOW as the fallback.
 */
package com.lanvano.yqg.yqg.models;

public enum InvestDetailViewType {
    FLOATING_RATE("F", "出借详情页浮动利率视图"),
    FIXED_RATE("E", "出借详情页固定利率视图"),
    UN_KNOW("U", "未知详情页");

    public final String code, description;

    private InvestDetailViewType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Matching ignores case, so "f" gives FLOATING_RATE; a null or unmatched code returns UN_KNOW,
     * never null.
     */
    public static InvestDetailViewType fromCode(String code) {
        for (InvestDetailViewType type : values()) {
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return UN_KNOW;
    }


}
