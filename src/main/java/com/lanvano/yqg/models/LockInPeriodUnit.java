/*
 * Unit of a lock-in period, day or month, with a display label.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum LockInPeriodUnit {
    DAY("天"),
    MONTH("个月");

    public String description;

    LockInPeriodUnit(String description) {
        this.description = description;
    }

    public static LockInPeriodUnit fromName(String name) {
        // Matches by constant name, e.g. "MONTH" gives MONTH; any other value, null included, is
        // logged and yields null, so callers must check.
        for (LockInPeriodUnit lockInPeriodUnit : values()) {
            if (lockInPeriodUnit.name().equals(name)) {
                return lockInPeriodUnit;
            }
        }
        AppLogger.getInstance().logError("锁定期单位: " + name + "不在列表");
        return null;
    }
}
