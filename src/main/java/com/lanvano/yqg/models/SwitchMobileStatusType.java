/*
 * Parses a mobile-change status name into a constant and never returns null.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum SwitchMobileStatusType {
    NULL,
    INIT,
    WAITING,
    UNKNOWN;


    /**
     * A null name maps to NULL without logging; any other unmatched name, such as "DONE", is
     * logged and mapped to UNKNOWN.
     */
    public static SwitchMobileStatusType fromName(String name) {
        if (name == null) return NULL;

        final SwitchMobileStatusType[] values = SwitchMobileStatusType.values();
        for (SwitchMobileStatusType value : values) {
            if (value.name().equals(name))
                return value;
        }
        AppLogger.getInstance().log("Unknown response SwitchMobileStatusType name: " + name);
        return UNKNOWN;
    }
}
