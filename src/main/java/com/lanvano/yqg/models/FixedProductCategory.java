/*
 * Product categories, each with a display title, looked up by constant name.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum  FixedProductCategory {
    ALL("全部类型"),
    FIXED_PERIOD("稳投计划"),
    VIP("VIP计划"),
    EMPLOYEE("员工宝"),
    BANK("银行精选"),
    OTHER("其它");

    public final String title;

    FixedProductCategory(String title) {
        this.title = title;
    }

    /**
     * Exact, case-sensitive match on name(); anything else, null included, is logged and gives
     * null.
     */
    public static FixedProductCategory fromName(String name) {
        for (FixedProductCategory fixedProductCategory : FixedProductCategory.values()) {
            if (fixedProductCategory.name().equals(name)) return fixedProductCategory;
        }
        AppLogger.getInstance().log("Unknown response FixedProductCategory name: " + name);
        return null;
    }

    @Override
    public String toString() {
        // Shows the title, so the constant itself can be displayed directly.
        return title + "";
    }
}
