/*
 * Lists fixed-term product categories, each with a Chinese display title.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum FixedProductCategory {

    ALL("全部类型"), FIXED_PERIOD("稳投计划"), VIP("VIP计划"), EMPLOYEE("员工宝"), BANK("银行精选"), OTHER("其它");

    public final String title;
    FixedProductCategory(String title) {
        this.title = title;
    }

    /**
     * Matches the exact constant name, case-sensitive. An unknown or null name logs an error and
     * returns null, so callers must handle null.
     */
    public static FixedProductCategory fromName(String name) {
        for (FixedProductCategory category : FixedProductCategory.values()) {
            if (category.name().equals(name)) {
                return category;
            }
        }

        AppLogger.getInstance().logError("Unknown response FixedProductCategory name: " + name);
        return null;
    }

    @Override
    public String toString() {
        // Returns the display title, not the constant name. To get the constant back, use name()
        // with fromName.
        return title + "";
    }
}
