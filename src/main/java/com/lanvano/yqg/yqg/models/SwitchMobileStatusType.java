/*
 * Maps a status name to a constant: null gives NULL, and an exact name match gives that constant.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum SwitchMobileStatusType {
    NULL,
    INIT,
    WAITING,
    UNKNOWN;

    public static SwitchMobileStatusType fromName(String name) {
        if (name == null) {
            return NULL;
        }
        for (SwitchMobileStatusType statusType : SwitchMobileStatusType.values()) {
            if (statusType.name().equals(name)) {
                return statusType;
            }
        }
        // Any other name, including an empty string, is logged and mapped to UNKNOWN instead of
        // returning null.
        AppLogger.getInstance().log("Unknown response SwitchMobileStatusType name: " + name);
        return UNKNOWN;
    }
}
