/*
 * Units for a product's lock-in period, each carrying its Chinese display label.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum LockInPeriodUnit {
    DAY("天"), MONTH("个月");

    public String description;

    LockInPeriodUnit(String description) {
        this.description = description;
    }

    public static LockInPeriodUnit fromName(String s) {
        for (LockInPeriodUnit l : LockInPeriodUnit.values()) {
            if (l.name().equals(s)) {
                return l;
            }
        }
        AppLogger.getInstance().warn("锁定期单位: " + s + "不在列表");
        // An unknown or null name logs a warning and returns null rather than a fallback constant,
        // so callers must check for null.
        return null;
    }
}
