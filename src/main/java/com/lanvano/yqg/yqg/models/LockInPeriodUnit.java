/*
 * Lock-in period units, day or month, each carrying the Chinese suffix shown after the count.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 锁定期单位
 */
public enum LockInPeriodUnit {
    DAY("天"),
    MONTH("个月");

    public String description;

    private LockInPeriodUnit(String description) {
        this.description = description;
    }

    /**
     * Matches the constant name exactly and with case, so "DAY" works but "day" does not; an
     * unknown or null name is logged and returns null, so callers must check for null.
     */
    public static LockInPeriodUnit fromName(String unitName) {
        for (LockInPeriodUnit unit : values()) {
            if (unit.name().equals(unitName)) {
                return unit;
            }
        }

        AppLogger.getInstance().logError("锁定期单位: " + unitName + "不在列表");
        return null;
    }
}
