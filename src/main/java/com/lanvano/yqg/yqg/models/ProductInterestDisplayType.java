/*
 * Lists the ways of displaying a return, each with a display name that toString returns. fromName
 * maps a name to a constant, and isSupported tells whether the result is one of the recognised
 * kinds.
 */
package com.lanvano.yqg.yqg.models;

public enum ProductInterestDisplayType {

    POSITIVE("看涨收益"),
    NEGATIVE("看跌收益"),
    SINGLE("单向收益"),
    UNKNOWN("未知");;

    public String description;

    ProductInterestDisplayType(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description + "";
    }

    public static ProductInterestDisplayType fromName(String name) {
        for (ProductInterestDisplayType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns true for every constant except UNKNOWN. A null argument throws NullPointerException,
     * because switching on a null enum does.
     */
    public static boolean isSupported(ProductInterestDisplayType interestDisplayType) {
        switch (interestDisplayType) {
            case POSITIVE:
            case NEGATIVE:
            case SINGLE:
                return true;
            default:
                return false;
        }
    }
}
